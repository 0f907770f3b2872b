package jp.selrerex.msteam.presentation.ui.codesnippet.contract;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.CodeSnippetContract;

/**
 * The presenter of the code snippet screen; the screen loads nothing through it.
 */
public interface CodeSnippetPresenterContract extends MvpPresenter<CodeSnippetContract> {
}
