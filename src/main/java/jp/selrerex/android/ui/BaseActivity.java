package jp.selrerex.android.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.selrerex.android.data.exception.DataException;
import jp.selrerex.android.data.exception.ServiceException;
import jp.selrerex.android.res.R;
import jp.selrerex.android.ui.util.DebugLog;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceRequest;
import jp.selrerex.common.exception.CommonException;
import jp.selrerex.common.exception.NetAccessException;
import jp.selrerex.common.exception.RequestException;

/**
 * Base of every screen. It runs server calls: startNetAccess runs doNetAccess off the UI thread,
 * then checkResponseCode and postNetAccess on it. The codes of the reply's status decide what
 * the user sees: 200 goes on to the screen, 298 (the server moved) and a failed call raise an
 * error alert, 202 and 203 (the session ended) lead to the re-login screen, 503 tells that the
 * service is unavailable, and any other code shows the server's message.
 */
public class BaseActivity extends AppCompatActivity {

    public static final int CODE_MIGRATION = 298;
    public static final int CODE_SESSION_TIMEOUT = 202;
    public static final int CODE_SESSION_ENDED = 203;
    public static final int CODE_SERVICE_UNAVAILABLE = 503;
    /** The request code of the re-login screen, which returns RESULT_OK after a good login. */
    public static final int REQUEST_RELOGIN = 1200;

    /** Work to do when the user closes an alert. */
    public interface ActivityAction {
        void perform();
    }

    /** Work to do when a step has finished. */
    public interface ActivityCallback {
        void perform();
    }

    /** The answers of a yes/no question. */
    public interface ConfirmListener {
        void performYes();

        void performNo();
    }

    /** The answers of a yes/no question; the same as ConfirmListener. */
    public interface YesNoCallback extends ConfirmListener {
    }

    private static final ExecutorService NET_EXECUTOR = Executors.newCachedThreadPool();

    protected SelrerexApplication mApplication;
    protected SharedPreferences mAppPrefs;
    /** When set, the next onResume leaves the input fields as they are. */
    protected boolean skipSettingPrefData;
    /** Offers another access point (APN) when the server cannot be reached in time. */
    protected ApnManager mApnManager;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressDialog mNetDialog;
    /** Counts the cancels of the progress dialog; the replies of calls started before one are dropped. */
    private int mNetGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApplication = (SelrerexApplication) getApplication();
        mAppPrefs = mApplication.getAppPreferences();
        mApnManager = new ApnManager(this);
    }

    @Override
    protected void onDestroy() {
        dismissNetDialog();
        super.onDestroy();
    }

    /** The layout of the screen, for the screens that set it through this method. */
    protected int getContentViewId() {
        return 0;
    }

    /** Builds the screen; called by the screens that build it in steps. */
    protected void internal_onCreate() {
    }

    /** The user pressed the screen's login or OK button. */
    protected void onClickLoginButton() {
    }

    // ---- alerts and the progress dialog

    public void showAlert(String title, String message) {
        showAlert(title, message, null);
    }

    public void showAlert(String title, String message, final ActivityAction action) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action != null) {
                            action.perform();
                        }
                    }
                })
                .show();
    }

    public void showAlert(int titleResId, int messageResId) {
        showAlert(getString(titleResId), getString(messageResId));
    }

    /** Asks a question; the listener hears the answer. */
    public void showYesNoDialog(String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.performYes();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.performNo();
                    }
                })
                .show();
    }

    public void showNetDialog(String message) {
        dismissNetDialog();
        mNetDialog = new ProgressDialog(this);
        mNetDialog.setMessage(message);
        mNetDialog.setCancelable(false);
        mNetDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onNetDialogCancelClicked();
                    }
                });
        mNetDialog.show();
    }

    /** The user cancelled the progress dialog: the calls under way are not waited for. */
    protected void onNetDialogCancelClicked() {
        mNetGeneration++;
        dismissNetDialog();
    }

    /** A call timed out; its alert is shown. */
    protected void onNetAlertDataTimeout() {
    }

    /** Shows the message in the progress dialog, opening one when none is open. */
    public void updateNetDialogMessage(String message) {
        if (mNetDialog != null && mNetDialog.isShowing()) {
            mNetDialog.setMessage(message);
        } else {
            showNetDialog(message);
        }
    }

    public void dismissNetDialog() {
        if (mNetDialog != null) {
            mNetDialog.dismiss();
            mNetDialog = null;
        }
    }

    public void dismissInputMethodKey(View view) {
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void setSkipSettingPrefData(boolean skip) {
        skipSettingPrefData = skip;
    }

    // ---- server calls

    /**
     * Runs the call of that key off the UI thread and hands its reply to postNetAccess.
     */
    public void startNetAccess(final int key, final NetRequest request) {
        final int generation = mNetGeneration;
        NET_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                NetResponse response = null;
                RuntimeException error = null;
                try {
                    response = doNetAccess(key, request);
                } catch (RuntimeException e) {
                    error = e;
                }
                final NetResponse result = response;
                final RuntimeException failure = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed() && generation == mNetGeneration) {
                            onNetAccessFinished(key, result, failure);
                        }
                    }
                });
            }
        });
    }

    private void onNetAccessFinished(int key, NetResponse response, RuntimeException error) {
        if (error == null) {
            try {
                checkResponseCode(response);
            } catch (CommonException e) {
                error = e;
            }
        }
        if (error != null) {
            DebugLog.err(error);
            dismissNetDialog();
            String message = error instanceof CommonException && error.getMessage() != null
                    ? error.getMessage() : getString(R.string.Alert_NetAlertDefault);
            showAlert(getString(R.string.Alert_ErrorTitle), message);
            if (error.getCause() instanceof SocketTimeoutException) {
                onNetAlertDataTimeout();
            }
            return;
        }
        postNetAccess(key, response);
    }

    /** The call of that key; a screen handles its own keys and hands the others on. */
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        throw new RequestException("No call for key " + key);
    }

    /**
     * Raises the failures after which the screen cannot go on: no reply, or a server that moved.
     */
    protected void checkResponseCode(NetResponse response) throws CommonException {
        if (response == null) {
            throw new DataException(getString(R.string.Alert_NetAlertDefault));
        }
        if (response.getCode() == CODE_MIGRATION) {
            throw new ServiceException(response.getText());
        }
    }

    /**
     * Handles an error status and returns false, or returns true for a good reply, which the
     * screen then handles.
     */
    protected boolean postNetAccess(int key, NetResponse response) {
        if (response.getCode() == NetResponse.CODE_OK) {
            return true;
        }
        dismissNetDialog();
        String title = getString(R.string.Alert_ErrorTitle);
        String message = response.getText() != null ? response.getText() : getString(R.string.Alert_NetAlertDefault);
        switch (response.getCode()) {
            case CODE_SESSION_TIMEOUT:
            case CODE_SESSION_ENDED:
                mApplication.setTimeoutOccured();
                showReLogin(title, message);
                break;
            case CODE_SERVICE_UNAVAILABLE:
                showSelrerexUnavailableAlert(title, message);
                break;
            default:
                showAlert(title, message);
                break;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    protected <T> T getDataAccessInstance(Class<T> type) {
        return mApplication.getDataAccessController().getInstance(type);
    }

    protected String getContextUri() {
        return mApplication.getContextUri();
    }

    protected void resetDataAccessController() {
        mApplication.resetDataAccessController();
    }

    protected void showSelrerexUnavailableAlert(String title, String message) {
        showAlert(title, message);
    }

    /**
     * The session timed out: after the alert, the re-login screen asks for the password again; the
     * screen hears of a good login in onActivityResult (REQUEST_RELOGIN).
     */
    protected void showReLogin(String title, String message) {
        showAlert(title, message, new ActivityAction() {
            @Override
            public void perform() {
                startActivityForResult(new Intent(BaseActivity.this,
                        mApplication.dispatchActivity(SelrerexApplication.Destination.RELOGIN_ACTIVITY)), REQUEST_RELOGIN);
            }
        });
    }

    /** Back to the login screen, closing the screens above it. */
    protected void startLoginActivity() {
        Intent intent = new Intent(this, mApplication.dispatchActivity(SelrerexApplication.Destination.LOGIN_ACTIVITY));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The server moved (code 298): the new address becomes the context URI, kept for the next
     * start, and the callback repeats the step on it.
     */
    protected void migrate(String authKey, String userId, String migrationUrl, ActivityCallback callback) {
        mAppPrefs.edit().putString(getString(R.string.AppSharedPref_ContextUri), migrationUrl).apply();
        mApplication.setContextUri(migrationUrl);
        resetDataAccessController();
        callback.perform();
    }

    /**
     * Ends the session on the server and returns to the login screen.
     */
    public void standardAuthLogout() {
        final String session = mApplication.getLoginSession();
        final ServiceApi api = getDataAccessInstance(ServiceApi.class);
        NET_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api.logoutUser(new ServiceRequest(session));
                } catch (RuntimeException e) {
                    DebugLog.err(e);
                }
            }
        });
        mApplication.clearSession();
        startLoginActivity();
        finish();
    }

    // ---- values shared between screens

    public Object getGlobalObject(String key) {
        return mApplication.getGlobalObject(key);
    }

    public void setGlobalObject(String key, Object value) {
        mApplication.setGlobalObject(key, value);
    }
}
