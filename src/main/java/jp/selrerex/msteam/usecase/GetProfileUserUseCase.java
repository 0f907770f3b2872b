/*
 * Requests one user's profile from MSTDataSource by team id, user id and token, and returns the
 * Observable of UserListResponse that the data source gives.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.UserListResponse;

public class GetProfileUserUseCase {

    @Inject
    MSTDataSource mstRepository;

    @Inject
    public GetProfileUserUseCase(MSTDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * All three arguments are passed on unchanged; a null token or a negative id is not checked
     * here.
     */
    public Observable<UserListResponse> getProfileUser(int teamId, int userId, String token) {
        return mstRepository.getProfileUser(teamId, userId, token);
    }


}
