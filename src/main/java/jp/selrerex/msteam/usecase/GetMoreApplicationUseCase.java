/*
 * Asks MSTDataSource for a team's additional application data and returns its Observable of
 * AddOnResponse as is. The data source is kept in businessChatRepository.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.addon.AddOnResponse;

public class GetMoreApplicationUseCase {

    @Inject
    MSTDataSource businessChatRepository;


    @Inject
    public GetMoreApplicationUseCase(MSTDataSource businessChatRepository) {
        this.businessChatRepository = businessChatRepository;
    }

    /**
     * The team id is forwarded with no range or sign check here.
     */
    public Observable<AddOnResponse> getMoreApplicationData(int teamId) {
        return businessChatRepository.getMoreApplicationData(teamId);
    }


}
