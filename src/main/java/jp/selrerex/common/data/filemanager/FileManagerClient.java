/*
 * Sends the file manager's calls to FileManager.do through one HttpAccess: folder trees go through
 * the folder call inherited from MailFolderClient, and attachment stores are posted here. Each
 * call sets the method, action file, action and parameters itself before doExecute, since the same
 * HttpAccess serves all calls of the client and keeps what the last call left. A reply body is
 * parsed to XML and mapped onto a new result object.
 */
package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.mail.MailFolderClient;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.exception.HttpException;

import org.xmlpull.v1.XmlPullParser;

/**
 * FileManagerApi over HttpAccess, on FileManager.do. Its folders are read as a mail service's.
 */
public class FileManagerClient extends MailFolderClient implements FileManagerApi {

    /**
     * The action file given here is where the inherited getFolderList, getMenuTree and
     * getContactMenu calls are posted, so getMenuTree of FileManagerApi is met by the inherited
     * method.
     */
    public FileManagerClient(XmlPullParser parser, HttpAccess access) {
        super(parser, access, "FileManager.do");
    }

    @Override
    public MailFolderList getFolderTree(FolderTreeRequest request) {
        // A FolderTreeRequest carries its search root and nest level in the MailRequest fields
        // that the inherited post sends as searchRoot and nestLevel.
        return getFolderList(request);
    }

    /**
     * Each attachment goes as a fileNo and an uploadFileName parameter, in the same order.
     */
    @Override
    public UploadResult mailAttachmentUpload(AttachmentUploadRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile("FileManager.do");
        mAccess.setAction("mailAttachmentUpload");
        // Drops the parameters of the previous call on this HttpAccess, so none of them goes out
        // with this one.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionKey());
        mAccess.setRequestParameter("folderPath", request.getFolderPath());
        mAccess.setRequestParameter("uploadType", String.valueOf(request.getUploadType()));
        // The account ID travels as providerNo, the name the folder calls use for it too.
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getAccountId()));
        mAccess.setRequestParameter("folderID", request.getFolderId());
        mAccess.setRequestParameter("messageID", request.getMessageId());
        mAccess.setRequestParameter("draftMessageID", request.getDraftMessageId());
        mAccess.setRequestParameter("format", request.getFormat());
        mAccess.setRequestParameter("format2", request.getFormat2());
        mAccess.setRequestParameter("isZip", String.valueOf(request.getIsZip()));
        for (FileManagerAttachmentUploadItem item : request.getUploadItems()) {
            mAccess.setRequestParameter("fileNo", item.getFileNo());
            mAccess.setRequestParameter("uploadFileName", item.getUploadFileName());
        }
        String xml = mAccess.doExecute();
        // A null body ends the call with the HTTP status in the message, for example a status of
        // 500 gives "Http Error : [500]".
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        UploadResult result = new UploadResult();
        ResponseMapper.xmlObject2Respose(XmlDocument.getRoot(mParser, xml), result);
        return result;
    }
}
