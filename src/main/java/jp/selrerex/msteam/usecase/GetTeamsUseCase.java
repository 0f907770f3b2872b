/*
 * Passes an int type to MSTDataSource.getTeams and returns its Observable of ChatListResponse
 * without change.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.ChatListResponse;

public class GetTeamsUseCase {

    @Inject
    MSTDataSource mstRepository;


    @Inject
    public GetTeamsUseCase(MSTDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * The type value goes through as given; no values are checked or mapped here.
     */
    public Observable<ChatListResponse> getTeams(int type) {
        return mstRepository.getTeams(type);
    }


}
