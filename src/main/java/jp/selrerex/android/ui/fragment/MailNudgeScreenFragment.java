package jp.selrerex.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import jp.selrerex.android.res.R;

/**
 * The nudge before a mail goes out: it lists the recipients and the subject, and asks whether to
 * send the mail and whether to move the recipients to Bcc, so that they do not see each other.
 */
public class MailNudgeScreenFragment extends Fragment {

    /** What the host does with the user's answer. */
    public interface MailNudgeScreenInterface {
        void finishFragment(boolean isSend, boolean isMoveBcc);

        void onTouchEvent(MotionEvent event);

        void setActivityResult(int resultCode, Intent data);
    }

    private static final String STATE_MOVE_BCC = "MoveBcc";

    private MailNudgeScreenInterface mInterface;
    private boolean mToolbarControl;
    private TextView mRecipients;
    private CheckBox mMoveBcc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mail_nudgescreen_fragment, container, false);
        mRecipients = (TextView) view.findViewById(R.id.MailNudge_Recipients);
        mMoveBcc = (CheckBox) view.findViewById(R.id.MailNudge_MoveBcc);
        view.findViewById(R.id.MailNudge_SendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.finishFragment(true, mMoveBcc.isChecked());
            }
        });
        view.findViewById(R.id.MailNudge_CancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInterface.finishFragment(false, false);
            }
        });
        return view;
    }

    /** When set, the fragment names its step in the host's bar. */
    public void setEnableToolbaControl(boolean enable) {
        mToolbarControl = enable;
    }

    public void setMailNudgeScreenInterface(MailNudgeScreenInterface nudgeInterface) {
        mInterface = nudgeInterface;
    }

    /** Shows the recipients and the subject of the mail the intent describes. */
    public void onDataRequest(Intent intent) {
        if (mToolbarControl) {
            getActivity().setTitle(R.string.MailNudge_Title);
        }
        StringBuilder text = new StringBuilder();
        append(text, R.string.MailNudge_To, intent.getStringArrayListExtra("ToAddrArrayList"));
        append(text, R.string.MailNudge_Cc, intent.getStringArrayListExtra("CcAddrArrayList"));
        append(text, R.string.MailNudge_Bcc, intent.getStringArrayListExtra("BccAddrArrayList"));
        text.append(getString(R.string.MailNudge_Subject, intent.getStringExtra("MailSubject")));
        mRecipients.setText(text);
    }

    private void append(StringBuilder text, int label, ArrayList<String> addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            text.append(getString(label, TextUtils.join(", ", addresses))).append('\n');
        }
    }

    public String getFragmentId() {
        return "MailNudgeScreen";
    }

    public Object onSaveInstance() {
        Bundle state = new Bundle();
        state.putBoolean(STATE_MOVE_BCC, mMoveBcc.isChecked());
        return state;
    }

    public void onRestoreInstance(Object state) {
        if (state instanceof Bundle) {
            mMoveBcc.setChecked(((Bundle) state).getBoolean(STATE_MOVE_BCC));
        }
    }

    /** Hands the touch to the host; the fragment itself consumes none. */
    public boolean onTouchEvent(MotionEvent event) {
        if (mInterface != null) {
            mInterface.onTouchEvent(event);
        }
        return false;
    }
}
