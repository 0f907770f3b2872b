/*
 * Sends a message through a MessageDataSource and returns its Observable of
 * MSTSendMessageResponse. The use case does nothing but forward its thirteen arguments.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MessageDataSource;
import jp.selrerex.msteam.repository.Attachment;
import jp.selrerex.msteam.repository.MSTSendMessageResponse;

public class SendMessageUseCase {

    @Inject
    MessageDataSource mstRepository;


    @Inject
    public SendMessageUseCase(MessageDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * Arguments go to sendMessage in the order they arrive, so adding or reordering a parameter
     * means matching the order in the call below. Nothing is validated or defaulted here, so nulls
     * in any string or in attachments reach the data source as given.
     */
    public Observable<MSTSendMessageResponse> sendMessage(String to, int type,
                                                  String message, String agent,
                                                  String agentMember, String author,
                                                  String title, String subTitle, Attachment attachments,
                                                  String token, String url, String sender, String extra) {
        return mstRepository.sendMessage(to, type, message, agent, agentMember, author, title, subTitle, attachments, token, url, sender,extra);
    }

}
