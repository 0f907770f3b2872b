/*
 * Declares the message operations: loading a thread's messages by channel id, sending a message
 * with its attachment and mention data, and updating a message. Each returns an RxJava Observable.
 */
package jp.selrerex.msteam.datasource;

import io.reactivex.Observable;

import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public interface MessageDataSource {
    Observable<MSTChat> getThreadMessage(String channelId);

    /**
     * The parameters are positional, so callers must keep the declared order. Several are Strings,
     * so swapping two of them still compiles.
     */
    Observable<MSTSendMessageResponse> sendMessage(
            String email,
            int channel_id,
            String token,
            String type,
            String message,
            String locale,
            String device_id,
            String thread_id,
            Attachment attachment,
            String session_id,
            String mention,
            String download_mention,
            String parent_id);

    Observable<MSTChat> getUpdateMessage(String token, String email, String mode, String content, String id);
}
