package jp.selrerex.msteam.repository;

import jp.selrerex.businesschat.extendables.BaseModel;

/**
 * The reply to a message sent: the message as the server stored it.
 */
public class MSTSendMessageResponse extends BaseModel {

    public ChatMessage message_model;

    public ChatMessage getMessage_model() {
        return message_model;
    }
}
