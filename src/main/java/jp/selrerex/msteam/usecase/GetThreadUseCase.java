/*
 * Fetches a thread's messages by id from a MessageDataSource and returns its Observable of MSTChat
 * unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MessageDataSource;
import jp.selrerex.msteam.repository.MSTChat;

public class GetThreadUseCase {

    @Inject
    MessageDataSource repository;


    @Inject
    public GetThreadUseCase(MessageDataSource repository) {
        this.repository = repository;
    }

    /**
     * threadId is forwarded without a null or empty check.
     */
    public Observable<MSTChat> getThreadMessage(String threadId) {
        return repository.getThreadMessage(threadId);
    }

}
