/*
 * Defines the presenter and view pair for a chat's file list. The presenter loads the root files
 * or one folder's contents and can cancel a folder load. The view receives each result or failure.
 */
package jp.selrerex.msteam.presentation.ui.files;

import java.util.List;

import jp.selrerex.android.renew.core.base.mvp.contract.MvpPresenter;
import jp.selrerex.android.renew.core.base.mvp.contract.MvpView;
import jp.selrerex.msteam.repository.file.FileInfo;
import jp.selrerex.msteam.repository.file.FileSearchResponse;

public interface FilesContract {

    interface Presenter extends MvpPresenter<View> {
        void getFilesData(int chatId);

        /**
         * isUpdate is handed back unchanged to onGetFoldersSuccess. There, true opens a new folder
         * level and false refreshes the current one.
         */
        void getFoldersData(int chatId, String folderId, boolean isUpdate);

        void cancelRequestFolder();
    }

    interface View extends MvpView {

        void onGetFilesSuccess(List<FileInfo> listFiles);

        void onGetFileFailed();

        void onGetFoldersSuccess(FileSearchResponse newFileSearchResponse, String idFolder, boolean isUpdate);

        void onGetFoldersFailed();
    }
}
