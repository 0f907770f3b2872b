/*
 * Runs the file requests for the files screen through the base class's fetch and reports each
 * outcome to the attached view. Root files and folder contents use the same use-case call with
 * page DEFAULT_PAGE. They differ only in a null versus a given folder id. Only folder loads keep
 * their Disposable, so cancelRequestFolder can stop the latest one.
 */
package jp.selrerex.msteam.presentation.ui.files;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;
import jp.selrerex.android.renew.core.data.fetch.FetchCallback;
import jp.selrerex.msteam.presentation.base.MSTBaseApiPresenter;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.usecase.GetFilesUseCase;

public class MSTFilesPresenter extends MSTBaseApiPresenter<FilesContract.View> implements FilesContract.Presenter {

    /**
     * Both requests always ask for this page, and no other page is requested here.
     */
    public static final int DEFAULT_PAGE = 1;

    @Inject
    GetFilesUseCase filesApplicationUseCase;

    @Inject
    MSTFilesPresenter(GetFilesUseCase filesApplicationUseCase) {
        this.filesApplicationUseCase = filesApplicationUseCase;
    }

    /**
     * Holds only the most recent folder load. Starting another overwrites it, so earlier loads can
     * no longer be cancelled here.
     */
    Disposable getFolderDataDisposable;

    @Override
    public void getFilesData(int chatId) {
        fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, chatId, null), new FetchCallback<FileSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                // Outcomes arriving with no view attached are dropped.
                if (isViewAttached()) {
                    getView().onGetFileFailed();
                }
            }

            @Override
            public void onRequestSuccess(FileSearchResponse fileSearchResponse) {
                if (isViewAttached()) {
                    // Only the list is passed on. The rest of the response is not used for the
                    // root list.
                    getView().onGetFilesSuccess(fileSearchResponse.getFileList());
                }
            }
        });
    }

    @Override
    public void getFoldersData(int chatId, String folderId, boolean isUpdate) {
        getFolderDataDisposable = fetch(filesApplicationUseCase.getFilesData(DEFAULT_PAGE, chatId, folderId), new FetchCallback<FileSearchResponse>() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestError(Throwable throwable) {
                if (isViewAttached()) {
                    getView().onGetFoldersFailed();
                }
            }

            @Override
            public void onRequestSuccess(FileSearchResponse fileSearchResponse) {
                if (isViewAttached()) {
                    // folderId and isUpdate are echoed back so the view can match the reply to the
                    // folder it awaits and choose push or replace.
                    getView().onGetFoldersSuccess(fileSearchResponse, folderId, isUpdate);
                }
            }
        });
    }

    @Override
    public void cancelRequestFolder(){
        // Does nothing when no folder load has started or the last one is already disposed.
        if (getFolderDataDisposable != null && !getFolderDataDisposable.isDisposed()) {
            getFolderDataDisposable.dispose();
        }
    }
}
