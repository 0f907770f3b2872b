/*
 * Exposes chat message requests as RxJava Observables over a RoboSpice SpiceManager. Each method
 * builds one request from its arguments and executes it when the Observable is subscribed. It then
 * relays the listener's outcome as a single item followed by completion, or as an error. Nothing
 * is cached, so each subscription sends its own request.
 */
package jp.selrerex.msteam.chat.remote;

import io.reactivex.Observable;

import javax.inject.Inject;

import com.octo.android.robospice.persistence.exception.SpiceException;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.msteam.datasource.MessageDataSource;
import jp.selrerex.msteam.repository.ChatRepository;
import jp.selrerex.msteam.repository.MSTChat;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public class ChatMessageRepository implements MessageDataSource {

    /**
     * Set by both field injection and the constructor; all three methods execute their requests on
     * it.
     */
    @Inject
    SpiceManager manager;

    @Inject
    public ChatMessageRepository(SpiceManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<MSTChat> getThreadMessage(String teamID) {
        // The ID is passed straight to ChildMessageListRequest, and the whole MSTChat response is
        // emitted as one item.
        return Observable.create(emitter -> {
            ChatRepository.ChildMessageListRequest request =
                    new ChatRepository.ChildMessageListRequest(teamID);
            manager.execute(request, new BaseSpiceListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    // The base listener's handling runs first, then the error ends the stream.
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(MSTChat teamFileResponse) {
                    super.onRequestSuccess(teamFileResponse);
                    emitter.onNext(teamFileResponse);
                    emitter.onComplete();
                }
            });

        });
    }

    @Override
    public Observable<MSTChat> getUpdateMessage(String roomId, String userId, String msg, String limit, String page) {
        // All paging arguments pass through as strings unchanged; for example, limit "20" and page
        // "2" reach the request exactly as given.
        return Observable.create(emitter -> {
            ChatRepository.MessagePagingRequest request
                    = new ChatRepository.MessagePagingRequest(roomId, userId, msg, limit, page);
            manager.execute(request, new BaseSpiceListener<MSTChat>() {
                @Override
                public void onRequestFailure(SpiceException e) {
                    super.onRequestFailure(e);
                    emitter.onError(e);
                }

                @Override
                public void onRequestSuccess(MSTChat response) {
                    super.onRequestSuccess(response);
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            });
        });
    }

    @Override
    public Observable<MSTSendMessageResponse> sendMessage(String teamID, int currentPage,
                                            String messageSource, String version,
                                            String sentBy, String sentTo, String convertFrom,
                                            String convertTo, Attachment data,
                                            String messageTime, String base64,
                                            String aiVb, String child) {
        // Each subscription builds and sends a new request, so subscribing twice sends the message
        // twice.
        return Observable.create(emitter ->{
            ChatRepository.MessageSendRequest
                    request
                    = new ChatRepository.MessageSendRequest(
                    teamID, currentPage, messageSource,
                    version, sentBy, sentTo,
                    convertFrom, convertTo, null, child, messageTime, base64, aiVb);

            manager.execute(request, new BaseSpiceListener<MSTSendMessageResponse>() {
                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    // A transport failure reaches subscribers as the SpiceException unchanged.
                    emitter.onError(spiceException);
                }

                @Override
                public void onRequestSuccess(MSTSendMessageResponse s) {
                    // A send that the chat server refuses (a code other than 2000) fails.
                    if (s.getCode() != BusinessChatResponse.API_SUCCESS) {
                        // A refused send surfaces as a SpiceException carrying the server's
                        // message, so subscribers handle network failures and server refusals in
                        // one onError path.
                        emitter.onError(new SpiceException(s.getMessage()));
                        return;
                    }
                    // Only an accepted response is emitted, then the stream completes.
                    emitter.onNext(s);
                    emitter.onComplete();
                }
            });
        });
    }
}
