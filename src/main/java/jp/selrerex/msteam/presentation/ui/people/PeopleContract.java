package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;

public interface PeopleContract {

    /**
     * The presenter of the People page; its pages load the users themselves.
     */
    interface PeoplePresenter extends MvpPresenter<PeopleView> {
    }
}
