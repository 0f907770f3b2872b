/*
 * Requests messages from a MessageDataSource given a token, a from and to date as strings, a
 * message id and a user id. It returns that call's Observable of MSTChat.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MessageDataSource;
import jp.selrerex.msteam.repository.MSTChat;

public class GetUpdateMessagesUseCase {

    @Inject
    MessageDataSource mstRepository;


    @Inject
    public GetUpdateMessagesUseCase(MessageDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * All five strings pass through unparsed and unchecked, so date format and nulls are left to
     * the data source.
     */
    public Observable<MSTChat> getUpdateMessage(String token, String fromDate, String toDate, String messageId, String userId) {
        return mstRepository.getUpdateMessage(token, fromDate, toDate, messageId, userId);
    }


}
