package jp.selrerex.businesschat.models;

/**
 * A chat user as a chat or the session holds one: the same fields as ChatUser.
 */
public class User extends ChatUser {
}
