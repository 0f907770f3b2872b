/*
 * Asks the chat API, through ChatApiRequest.send, which users saw a message. The host's reply
 * comes back to the listener as MembersResponse.
 */
package jp.selrerex.businesschat.network.api.message;

import jp.selrerex.businesschat.models.MembersResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * The users who saw a message, leaving out its sender.
 */
public class SeenByRequest extends ChatApiRequest<MembersResponse> {

    private final long messageId;
    private final String userId;

    public SeenByRequest(long messageId, String userId) {
        super(MembersResponse.class);
        this.messageId = messageId;
        this.userId = userId;
    }

    @Override
    public MembersResponse loadDataFromNetwork() {
        // The id goes as a decimal string, so 42 sends "42". A null userId is left out of the
        // parameters.
        return send("GET", "/message/seenby", "message_id", String.valueOf(messageId), "user_id", userId);
    }
}
