package jp.selrerex.businesschat.models;

/**
 * A member of a chat, or a user who saw a message.
 */
public class Member extends ChatListItem {
}
