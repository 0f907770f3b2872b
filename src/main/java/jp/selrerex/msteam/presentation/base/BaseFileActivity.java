package jp.selrerex.msteam.presentation.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.File;

import jp.selrerex.android.data.service.ServiceItemFinder;
import jp.selrerex.android.renew.core.base.BaseActivity;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.services.robospice.BaseSpiceListener;
import jp.selrerex.chat.resources.R;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.msteam.repository.ChatRepository;

/**
 * A chat screen that opens the chat's files and links: a file is downloaded and handed to an app
 * that shows it, a link to the app that opens it.
 */
public abstract class BaseFileActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity<V, P> {

    /** The service of that provider in the user's service list, or null. */
    public ServiceItem getServiceItem(int providerNo) {
        return ServiceItemFinder.getServiceItem(getServiceList(), providerNo);
    }

    /** Downloads the file through the chat server and opens it in an app that shows its type. */
    public void openSpecificFile(final CommonFile file) {
        showNetDialog(getString(R.string.businesschat_loading));
        new SpiceManager().execute(new ChatRepository.FileDownloadRequest(file.getCommonFileID(), this),
                new BaseSpiceListener<String>() {
                    @Override
                    public void onRequestFailure(SpiceException spiceException) {
                        super.onRequestFailure(spiceException);
                        dismissNetDialog();
                        showAlert(getString(R.string.Alert_ErrorTitle), getString(R.string.e_something_went_wrong));
                    }

                    @Override
                    public void onRequestSuccess(String path) {
                        super.onRequestSuccess(path);
                        dismissNetDialog();
                        Uri uri = FileProvider.getUriForFile(BaseFileActivity.this,
                                getPackageName() + ".fileprovider", new File(path));
                        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getCommonExtension());
                        startOtherApp(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    }
                });
    }

    /** Opens the page in the phone's browser. */
    public void openDirectBrowser(String url) {
        startOtherApp(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Hands a link to a file or folder of a file server to the app that opens it. */
    public void shouldOverrideUrlLoadingFileLink(String url) {
        startOtherApp(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The screen that opens the web links of its messages. */
    public BaseFileActivity<V, P> getWebLinkNetDelegate() {
        return this;
    }

    /** Stops waiting for the calls under way: their replies are dropped. */
    public void doCancel() {
        onNetDialogCancelClicked();
    }

    private void startOtherApp(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showAlert(getString(R.string.Alert_ErrorTitle), getString(R.string.e_something_went_wrong));
        }
    }
}
