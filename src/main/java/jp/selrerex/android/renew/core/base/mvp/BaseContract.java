package jp.selrerex.android.renew.core.base.mvp;

/**
 * What every screen of a presenter offers it.
 */
public interface BaseContract {

    interface BaseView {

        void showLoading();

        void hideLoading();

        /** Shows an error; needSignIn asks the user to sign in again afterwards. */
        void showError(String title, String message, boolean needSignIn);

        /** The service needs the user to sign in on its web page first. */
        void showOAuthError(Integer webProviderNo, String webUrl);
    }
}
