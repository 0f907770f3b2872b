/*
 * Carries the chat user that Gson reads from a reply's user field.
 */
package jp.selrerex.businesschat.models;

import jp.selrerex.businesschat.extendables.BaseModel;

public class UserResponse extends BaseModel {

    public User user;
}
