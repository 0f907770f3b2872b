/*
 * Forwards a team id to MSTDataSource.getChannelOfTeam and returns the resulting Observable of
 * ChannelListResponse unchanged.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;

public class GetChannelOfTeamUseCase {

    @Inject
    MSTDataSource mstRepository;


    @Inject
    public GetChannelOfTeamUseCase(MSTDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * The int is passed through without checks, so zero or negative ids reach the data source as
     * given.
     */
    public Observable<ChannelListResponse> getTeams(int teamId) {
        return mstRepository.getChannelOfTeam(teamId);
    }


}
