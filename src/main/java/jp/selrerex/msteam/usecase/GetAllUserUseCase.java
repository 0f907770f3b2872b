/*
 * Wraps an MSTDataSource and hands back its full user list as an Observable of UserListResponse,
 * passing the call straight through with no mapping.
 */
package jp.selrerex.msteam.usecase;

import javax.inject.Inject;

import io.reactivex.Observable;
import jp.selrerex.msteam.datasource.MSTDataSource;
import jp.selrerex.msteam.repository.UserListResponse;

public class GetAllUserUseCase {

    @Inject
    MSTDataSource mstRepository;



    @Inject
    public GetAllUserUseCase(MSTDataSource mstRepository) {
        this.mstRepository = mstRepository;
    }

    /**
     * Takes no team id and returns getAllUser() as is, leaving subscription to the caller.
     */
    public Observable<UserListResponse> getUserOfTeam() {
        return mstRepository.getAllUser();
    }


}
