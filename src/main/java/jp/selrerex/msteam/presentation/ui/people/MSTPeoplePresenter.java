package jp.selrerex.msteam.presentation.ui.people;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;

/**
 * Its Fetcher is set by MSTPeoplePresenter_Factory, not through the constructor.
 */
public class MSTPeoplePresenter extends MSTBaseApiPresenter<PeopleView> implements PeopleContract.PeoplePresenter {

    @Inject
    public MSTPeoplePresenter() {
    }
}
