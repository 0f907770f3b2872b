/*
 * Runs address book calls over a shared HttpAccess through the static post helper, which other
 * clients can reuse with their own action file. getAddress turns each response/addresses/address
 * element into an AddressItem. getMenuTree passes the folder-tree call to a MailFolderClient built
 * on the same parser and access, but with this book's ACTION_FILE.
 */
package jp.selrerex.common.data.address;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.mail.MailFolderClient;
import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;

import org.xmlpull.v1.XmlPullParser;

/**
 * AddressBook over HttpAccess: the reply's response/addresses/address elements are the contacts.
 */
public class AddressClient implements AddressBook {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public AddressClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    @Override
    public AddressResponse getAddress(AddressRequest request) {
        XmlElement root = post(mAccess, mParser, ACTION_FILE, "getAddress", request);
        AddressResponse response = new AddressResponse();
        ResponseMapper.xmlObject2Respose(root, response);
        // When there is no addresses element, the null check skips the loop and the contact list
        // stays empty.
        XmlElement addresses = root.getElement("response").getElement("addresses");
        for (int i = 0; addresses != null && i < addresses.getElementCount("address"); i++) {
            response.getAddresses().getAddress().add(AddressItem.fromXml(addresses.getElement("address", i)));
        }
        return response;
    }

    @Override
    public MailFolderList getMenuTree(MailRequest request) {
        // Builds a new anonymous MailFolderClient on every call. It shares mAccess, so the
        // parameters it sets replace any left from this client.
        return new MailFolderClient(mParser, mAccess, ACTION_FILE) { }.getMenuTree(request);
    }

    /** Posts the action with the request's session, provider, folder and contact. */
    public static XmlElement post(HttpAccess access, XmlPullParser parser, String actionFile, String action,
                                  NetRequest request) {
        access.setMethod("POST");
        access.setActionFile(actionFile);
        access.setAction(action);
        access.clearRequestParameter();
        access.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
        // Only these three values are taken from the request, and a null one is skipped. Any other
        // parameter the request holds is not sent.
        for (String key : new String[] { "providerNo", "folderId", "contactId" }) {
            access.setRequestParameter(key, request.getParameter(key));
        }
        String xml = access.doExecute();
        if (xml == null) {
            // A reply that is not 200 becomes an HttpException carrying the status, so 404 gives
            // "Http Error : [404]".
            throw new HttpException(String.format("Http Error : [%d]", access.getStatusCode()));
        }
        return XmlDocument.getRoot(parser, xml);
    }
}
