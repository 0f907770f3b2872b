/*
 * Main-screen view type; it adds nothing to MvpView.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

public interface MSTMainView extends MvpView {
}
