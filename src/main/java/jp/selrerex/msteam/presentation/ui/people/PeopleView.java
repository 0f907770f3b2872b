package jp.selrerex.msteam.presentation.ui.people;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * The People page, whose pages show the users.
 */
public interface PeopleView extends MvpView {
}
