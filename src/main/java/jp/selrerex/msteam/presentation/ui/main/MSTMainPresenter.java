/*
 * Main-screen presenter built on MSTBaseApiPresenter, made through its injectable no-argument
 * constructor and given a fetcher by MSTMainPresenterFactory.
 */
package jp.selrerex.msteam.presentation.ui.main;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

public class MSTMainPresenter extends MSTBaseApiPresenter<MSTMainView>
    implements MSTMainContract.MSTMainPresenterContract {

  @Inject
  public MSTMainPresenter() {
  }

  @Override
  public void getData() {

  }
}
