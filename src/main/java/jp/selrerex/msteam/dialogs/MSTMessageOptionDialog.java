package jp.selrerex.msteam.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.selrerex.chat.resources.R;
import jp.selrerex.msteam.repository.Attachment;

/**
 * What can be done with a message: reply in its thread, copy its text, and, for a link in it,
 * copy or open the link.
 */
public class MSTMessageOptionDialog extends Dialog {

    public interface MSTMessageOptionListener {
        void onThread();

        void onDelete();

        void onSeenBy();

        void onCopy();

        void onCopyLink();

        void onOpen();

        void onView();
    }

    private boolean replyHidden;

    public MSTMessageOptionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Leaves out the reply in a thread. */
    public void hideReply() {
        replyHidden = true;
    }

    /** Shows the options for the message, and for the link when there is one. */
    public void setMessageOption(Attachment message, final MSTMessageOptionListener listener, String link) {
        LinearLayout options = new LinearLayout(getContext());
        options.setOrientation(LinearLayout.VERTICAL);
        if (!replyHidden) {
            addOption(options, R.string.reply, listener::onThread);
        }
        addOption(options, R.string.mst_copy, listener::onCopy);
        if (link != null) {
            addOption(options, R.string.mst_copy_link, listener::onCopyLink);
            addOption(options, R.string.mst_open_link, listener::onOpen);
        }
        setContentView(options);
        show();
    }

    private void addOption(LinearLayout options, int text, final Runnable action) {
        TextView option = new TextView(getContext());
        option.setText(text);
        option.setTextSize(16);
        option.setPadding(48, 32, 48, 32);
        option.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        options.addView(option);
    }
}
