/*
 * Fetches one contact from the shared address book by posting getMss to Mss.do through
 * AddressClient.post, then copies the reply status into an MssResponse.
 */
package jp.selrerex.common.data.mss;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.address.AddressItem;
import jp.selrerex.common.data.xml.XmlElement;

import org.xmlpull.v1.XmlPullParser;

/**
 * MssDataAccess over HttpAccess: the reply's response/address element is the contact.
 */
public class MssClient implements MssDataAccess {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public MssClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    @Override
    public MssResponse getMss(MssRequest request) {
        XmlElement root = AddressClient.post(mAccess, mParser, ACTION_FILE, "getMss", request);
        MssResponse response = new MssResponse();
        // The status is copied before the address is read, so a reply without a contact still
        // keeps its result.
        ResponseMapper.xmlObject2Respose(root, response);
        XmlElement address = root.getElement("response").getElement("address");
        // Without a response/address element the response carries only its status, and getMssItem
        // returns null.
        if (address != null) {
            response.setMssItem(AddressItem.fromXml(address));
        }
        return response;
    }
}
