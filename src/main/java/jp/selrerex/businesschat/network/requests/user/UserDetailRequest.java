/*
 * Fetches the session's chat user through ChatApiRequest.send; the reply comes back as
 * UserResponse.
 */
package jp.selrerex.businesschat.network.requests.user;

import jp.selrerex.businesschat.models.UserResponse;
import jp.selrerex.businesschat.network.ChatApiRequest;

/**
 * The chat user of the signed-in session.
 */
public class UserDetailRequest extends ChatApiRequest<UserResponse> {

    public UserDetailRequest() {
        super(UserResponse.class);
    }

    @Override
    public UserResponse loadDataFromNetwork() {
        // send returns null, so the result reaches the listener later rather than through this
        // return value.
        return send("GET", "/user/detail");
    }
}
