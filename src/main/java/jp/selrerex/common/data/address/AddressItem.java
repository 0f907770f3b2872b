package jp.selrerex.common.data.address;

import java.io.Serializable;

import jp.selrerex.common.data.xml.XmlElement;

/**
 * One contact of an address book: its ID, name, phone number and mail address.
 */
public class AddressItem implements Serializable {

    private String mContactId;
    private String mName;
    private String mPhoneNumber;
    private String mMailAddress;

    /** Reads a contact element: @contactId, @name, @phone, @mail. */
    public static AddressItem fromXml(XmlElement element) {
        AddressItem item = new AddressItem();
        item.mContactId = element.getAttribute("contactId");
        item.mName = element.getAttribute("name");
        item.mPhoneNumber = element.getAttribute("phone");
        item.mMailAddress = element.getAttribute("mail");
        return item;
    }

    public String getContactId() {
        return mContactId;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getMailAddress() {
        return mMailAddress;
    }
}
