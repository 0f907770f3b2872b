package jp.selrerex.msteam.presentation.ui.codesnippet;

import javax.inject.Inject;

import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.contract.CodeSnippetPresenterContract;

/**
 * Its Fetcher is set by MSTCodeSnippetPresenter_Factory, not through the constructor.
 */
public class MSTCodeSnippetPresenter extends MSTBaseApiPresenter<CodeSnippetContract> implements CodeSnippetPresenterContract {

    @Inject
    public MSTCodeSnippetPresenter() {
    }
}
