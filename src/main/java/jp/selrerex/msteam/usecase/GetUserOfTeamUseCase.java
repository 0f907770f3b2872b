/*
 * Asks MSTDataSource for the users of one team and returns its Observable of UserListResponse
 * unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.UserListResponse;

public class GetUserOfTeamUseCase {

    @Inject
    MSTDataSource mstRepository;



    @Inject
    public GetUserOfTeamUseCase(MSTDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * teamId is forwarded without any range check.
     */
    public Observable<UserListResponse> getUserOfTeam(int teamId) {
        return mstRepository.getUserOfTeam(teamId);
    }


}
