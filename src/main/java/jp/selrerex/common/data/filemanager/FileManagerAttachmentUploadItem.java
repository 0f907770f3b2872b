package jp.selrerex.common.data.filemanager;

/**
 * A mail attachment to store in the file manager: its number in the mail and the file name to
 * store it under.
 */
public class FileManagerAttachmentUploadItem {

    private String mFileNo;
    private String mUploadFileName;

    public String getFileNo() {
        return mFileNo;
    }

    public void setFileNo(String fileNo) {
        mFileNo = fileNo;
    }

    public String getUploadFileName() {
        return mUploadFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        mUploadFileName = uploadFileName;
    }
}
