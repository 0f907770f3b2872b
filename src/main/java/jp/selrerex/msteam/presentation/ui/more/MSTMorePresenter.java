/*
 * Asks the use case for a chat's add-on data through the inherited fetch helper and hands the
 * result to the view, or signals failure. Both result callbacks check that a view is still
 * attached, so a response that arrives after the view detaches is dropped.
 */
package jp.selrerex.msteam.presentation.ui.more;

import javax.inject.Inject;

import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.addon.AddOnResponse;

public class MSTMorePresenter extends MSTBaseApiPresenter<MSTMoreContract.View> implements MSTMoreContract.Presenter{
    @Inject
    GetMoreApplicationUseCase moreApplicationUseCase;

    @Inject
    MSTMorePresenter(GetMoreApplicationUseCase moreApplicationUseCase) {
        this.moreApplicationUseCase = moreApplicationUseCase;
    }

    @Override
    public void getMoreApplicationData(int chatId) {
        // onRequestStart is left empty; the fragment turns on its own spinner before calling here.
        fetch(moreApplicationUseCase.getMoreApplicationData(chatId), new FetchCallback<AddOnResponse>() {

            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(AddOnResponse data) {
                if (isViewAttached()){
                    getView().onGetMoreApplicationDataSuccess(data.getAddOnList());
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                if (isViewAttached()){
                    getView().onGetMoreApplicationDataFail();
                }
            }
        });
    }
}
