package jp.selrerex.android.renew.core.base.mvp;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * What every screen shows for its presenter.
 */
public interface BaseContract {

    interface BaseView extends MvpView {
        void showLoading();

        void hideLoading();

        void showError(String title, String message, boolean needSignIn);

        /** The call needs the user to sign in to the web service of that provider first. */
        void showOAuthError(Integer webProviderNo, String webUrl);
    }
}
