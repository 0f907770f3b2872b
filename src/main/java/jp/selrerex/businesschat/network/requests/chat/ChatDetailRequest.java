package jp.selrerex.businesschat.network.requests.chat;

import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * A chat and its latest messages, named by its id ("chat_id"), by the user it is with ("user_id")
 * or by its group ("group_id").
 */
public class ChatDetailRequest extends ChatApiRequest<Chat> {

    private final String key;
    private final String id;

    public ChatDetailRequest(String key, String id) {
        super(Chat.class);
        this.key = key;
        this.id = id;
    }

    @Override
    public Chat loadDataFromNetwork() {
        return send("GET", "/chat/detail", key, id);
    }
}
