package jp.selrerex.businesschat.models;

import java.util.List;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * A chat: with one user, a group or a room, and its latest messages.
 */
public class Chat extends BaseModel {

    public int chat_id;
    public String chat_name;
    public int type;
    public List<Message> messages;
}
