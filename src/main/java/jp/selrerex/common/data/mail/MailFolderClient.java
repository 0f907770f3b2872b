package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;

import org.xmlpull.v1.XmlPullParser;

/**
 * The folder calls of a mail service, posted to the service's action file: the menu tree of the
 * account, the children of a folder and the contact menu.
 */
public class MailFolderClient implements Cancellable {

    protected final XmlPullParser mParser;
    protected final HttpAccess mAccess;
    private final String mActionFile;

    protected MailFolderClient(XmlPullParser parser, HttpAccess access, String actionFile) {
        mParser = parser;
        mAccess = access;
        mActionFile = actionFile;
    }

    /**
     * The folders below request.getSearchRoot(), down to request.getNestLevel() levels from the
     * top.
     */
    public MailFolderList getFolderList(MailRequest request) {
        return post("getFolderList", request);
    }

    /**
     * The folders of the account: every level when the request is recursive, else the top level.
     */
    public MailFolderList getMenuTree(MailRequest request) {
        return post("getMenuTree", request);
    }

    public MailFolderList getContactMenu(MailRequest request) {
        return post("getContactMenu", request);
    }

    private MailFolderList post(String action, MailRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(mActionFile);
        mAccess.setAction(action);
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", String.valueOf(request.getProviderNo()));
        mAccess.setRequestParameter("searchRoot", request.getSearchRoot());
        mAccess.setRequestParameter("nestLevel", String.valueOf(request.getNestLevel()));
        mAccess.setRequestParameter("isRecursive", String.valueOf(request.isRecursive()));
        mAccess.setRequestParameter("includeFolderTask", String.valueOf(request.isIncludeFolderTask()));
        mAccess.setRequestParameter("includeFolderMemo", String.valueOf(request.isIncludeFolderMemo()));
        String xml = mAccess.doExecute();
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        XmlElement root = XmlDocument.getRoot(mParser, xml);
        return MailXmlMapper.toFolderList(root, new MailFolderList());
    }

    @Override
    public void cancel() {
        mAccess.cancel();
    }
}
