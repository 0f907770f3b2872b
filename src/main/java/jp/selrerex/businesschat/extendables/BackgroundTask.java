package jp.selrerex.businesschat.extendables;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Work off the main thread whose result comes back on it; with showProgress, a progress dialog
 * shows on the screen given as the context while the work runs.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private final Context context;
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public BackgroundTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        if (showProgress && context != null) {
            progressDialog = ProgressDialog.show(context, null, null, true, false);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
