/*
 * Groups the main screen's presenter contract, an MvpPresenter for MSTMainView that adds getData.
 */
package jp.selrerex.msteam.presentation.ui.main;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;

public interface MSTMainContract {

  interface MSTMainPresenterContract extends MvpPresenter<MSTMainView> {
    void getData();
  }
}
