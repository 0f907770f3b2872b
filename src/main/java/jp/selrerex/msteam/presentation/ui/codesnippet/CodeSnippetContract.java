package jp.selrerex.msteam.presentation.ui.codesnippet;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

/**
 * The screen of a code snippet, which shows what its intent holds.
 */
public interface CodeSnippetContract extends MvpView {
}
