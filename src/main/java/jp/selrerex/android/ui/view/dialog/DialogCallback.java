package jp.selrerex.android.ui.view.dialog;

/**
 * Told when a dialog's work is done.
 */
public interface DialogCallback {
}
