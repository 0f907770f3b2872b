/*
 * Fills the form from the extras on first creation, then waits for the send button. confirmSending
 * checks for recipients and opens the nudge screen for a result. onActivityResult reads the fields
 * again, applies the nudge screen's Bcc choice and starts the send call. postNetAccess closes the
 * progress dialog and the screen once the base class accepts the reply. The five EditText fields
 * are the only state, and they are read afresh at each step.
 */
package jp.selrerex.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.res.R;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.mail.MailSender;
import jp.selrerex.common.data.mail.SendMailRequest;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.exception.NetAccessException;

/**
 * Writes and sends a mail. It starts from the extras ToAddrArrayList, CcAddrArrayList,
 * BccAddrArrayList, MailSubject and MailBody, and sends with the mail account of ProviderNo (by
 * default the first new-mail service's). Before a mail goes out the nudge screen asks whether to
 * send it, and whether to move the recipients to Bcc.
 */
public class MailEditActivity extends TimerBaseActivity {

    public static final String EXTRA_PROVIDER_NO = "ProviderNo";
    /** The URI of the service that writes new mail. */
    public static final String NEW_MAIL_SERVICE_URI = "New.do";

    /**
     * A request code for startActivityForResult, kept apart from KEY_SEND, which keys the network
     * call, so sharing the value 1 does not clash.
     */
    private static final int REQUEST_NUDGE = 1;
    private static final int KEY_SEND = 1;

    private EditText mTo;
    private EditText mCc;
    private EditText mBcc;
    private EditText mSubject;
    private EditText mBody;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mail_edit);
        mTo = (EditText) findViewById(R.id.MailEdit_To);
        mCc = (EditText) findViewById(R.id.MailEdit_Cc);
        mBcc = (EditText) findViewById(R.id.MailEdit_Bcc);
        mSubject = (EditText) findViewById(R.id.MailEdit_Subject);
        mBody = (EditText) findViewById(R.id.MailEdit_Body);
        // The extras are applied only on first creation, so a recreated screen does not overwrite
        // what the user has typed.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mTo.setText(join(intent.getStringArrayListExtra("ToAddrArrayList")));
            mCc.setText(join(intent.getStringArrayListExtra("CcAddrArrayList")));
            mBcc.setText(join(intent.getStringArrayListExtra("BccAddrArrayList")));
            mSubject.setText(intent.getStringExtra("MailSubject"));
            mBody.setText(intent.getStringExtra("MailBody"));
        }
        findViewById(R.id.MailEdit_SendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSending();
            }
        });
    }

    /**
     * A null list gives an empty field; for example ["a@x", "b@y"] becomes "a@x, b@y".
     */
    private static String join(List<String> addresses) {
        return addresses == null ? "" : android.text.TextUtils.join(", ", addresses);
    }

    /**
     * Splits on runs of commas, semicolons and whitespace and drops empty pieces, such as the one
     * a leading separator makes: " a@x;; b@y" gives [a@x, b@y], and an empty field gives an empty
     * list.
     */
    private static ArrayList<String> split(EditText field) {
        ArrayList<String> addresses = new ArrayList<String>();
        for (String address : field.getText().toString().split("[,;\\s]+")) {
            if (!address.isEmpty()) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /** Shows the recipients on the nudge screen, which says whether to send. */
    private void confirmSending() {
        // With no address in any of the three fields, an alert is shown and the nudge screen never
        // opens.
        if (split(mTo).isEmpty() && split(mCc).isEmpty() && split(mBcc).isEmpty()) {
            showAlert(getString(R.string.Alert_InputErrorTitle), getString(R.string.MailEdit_NoRecipient));
            return;
        }
        Intent intent = new Intent(this, MailNudgeScreenActivity.class);
        intent.putStringArrayListExtra("ToAddrArrayList", split(mTo));
        intent.putStringArrayListExtra("CcAddrArrayList", split(mCc));
        intent.putStringArrayListExtra("BccAddrArrayList", split(mBcc));
        intent.putExtra("MailSubject", mSubject.getText().toString());
        // Only the recipients and the subject go to the nudge screen, not the body.
        startActivityForResult(intent, REQUEST_NUDGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only when the nudge screen returned OK and chose to send; otherwise the screen
        // stays as it is.
        if (requestCode != REQUEST_NUDGE || resultCode != RESULT_OK
                || !data.getBooleanExtra("NudgeScreenResultIsSend", false)) {
            return;
        }
        // The fields are split again here, so the addresses sent are whatever the fields hold now.
        ArrayList<String> to = split(mTo);
        ArrayList<String> cc = split(mCc);
        ArrayList<String> bcc = split(mBcc);
        // Each addAll inserts at the front, so Bcc ends up as To, then Cc, then the old Bcc: to
        // [a], cc [b], bcc [c] gives bcc [a, b, c].
        if (data.getBooleanExtra("NudgeScreenResultIsMoveBcc", false)) {
            bcc.addAll(0, cc);
            bcc.addAll(0, to);
            to.clear();
            cc.clear();
        }
        showNetDialog(getString(R.string.NetDialog_SendMail));
        startNetAccess(KEY_SEND, new SendMailRequest(getSessionId(), getProviderNo(), to, cc, bcc,
                mSubject.getText().toString(), mBody.getText().toString()));
    }

    /**
     * With no ProviderNo extra, the provider comes from the service with the New.do URI; if there
     * is no such service, -1 is sent.
     */
    private int getProviderNo() {
        int providerNo = getIntent().getIntExtra(EXTRA_PROVIDER_NO, -1);
        if (providerNo == -1) {
            ServiceItem newMail = ServiceItemFinder.getServiceItem(getServiceList(), NEW_MAIL_SERVICE_URI);
            providerNo = newMail == null ? -1 : newMail.getProviderNo();
        }
        return providerNo;
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        if (key == KEY_SEND) {
            return getDataAccessInstance(MailSender.class).sendMail((SendMailRequest) request);
        }
        return super.doNetAccess(key, request);
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        // The screen closes only when the base class accepts the reply, so a failed send leaves
        // the text in place.
        boolean result = super.postNetAccess(key, response);
        if (result && key == KEY_SEND) {
            dismissNetDialog();
            finish();
        }
        return result;
    }
}
