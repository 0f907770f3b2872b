/*
 * Marker view for the chat mode screen; it adds nothing to MvpView.
 */
package jp.selrerex.msteam.presentation.ui.detail_chat_mode;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;

public interface ChatModeView extends MvpView {
}
