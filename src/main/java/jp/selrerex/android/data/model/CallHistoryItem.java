package jp.selrerex.android.data.model;

import java.io.Serializable;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * One call of the call history: the other party's number and name, when and which way it went,
 * and the contact the number belongs to (contactId, and the provider of its address book; 0 or
 * none for the shared address book).
 */
public class CallHistoryItem implements Serializable {

    private String mCallhistoryId;
    private String mPhoneNumber;
    private String mName;
    private String mCallType;
    private String mDate;
    private String mContactId;
    private Integer mContactProviderId;
    private boolean mAnonymous;
    private boolean mCanNew;
    private boolean mCanAddAddress;
    private boolean mDeleteFlag;
    private ServiceItem mAddressService;

    /**
     * Reads a call element: @id, @number, @name, @type (CALLED or CALLING), @date, @contactId,
     * @contactProviderId, @anonymous and @canNew (the number may be added to a contact).
     */
    public static CallHistoryItem fromXml(XmlElement element) {
        CallHistoryItem item = new CallHistoryItem();
        item.mCallhistoryId = element.getAttribute("id");
        item.mPhoneNumber = element.getAttribute("number");
        item.mName = element.getAttribute("name");
        item.mCallType = element.getAttribute("type");
        item.mDate = element.getAttribute("date");
        item.mContactId = element.getAttribute("contactId");
        String provider = element.getAttribute("contactProviderId");
        item.mContactProviderId = StringUtil.isEmpty(provider) ? null : StringUtil.toInt(provider, 0);
        item.mAnonymous = StringUtil.toBoolean(element.getAttribute("anonymous"), false);
        item.mCanNew = StringUtil.toBoolean(element.getAttribute("canNew"), false);
        return item;
    }

    public String getCallhistoryId() {
        return mCallhistoryId;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    /** CALLED (incoming) or CALLING (outgoing). */
    public String getCallType() {
        return mCallType;
    }

    public String getDate() {
        return mDate;
    }

    public String getContactId() {
        return mContactId;
    }

    public Integer getContactProviderId() {
        return mContactProviderId;
    }

    public boolean getAnonymous() {
        return mAnonymous;
    }

    /** Whether the number may be added to a contact. */
    public boolean isCanNew() {
        return mCanNew;
    }

    /** Whether an address book the user may add to exists. */
    public boolean isCanAddAddressServices() {
        return mCanAddAddress;
    }

    public void setCanAddAddress(boolean canAddAddress) {
        mCanAddAddress = canAddAddress;
    }

    /** The address book that shows the number's contact; null when it has none. */
    public ServiceItem getAddressService() {
        return mAddressService;
    }

    public void setAddressService(ServiceItem addressService) {
        mAddressService = addressService;
    }

    /** Whether a flick marked the call for deletion. */
    public boolean getDeleteFlag() {
        return mDeleteFlag;
    }

    public void inverseDeleteFlag() {
        mDeleteFlag = !mDeleteFlag;
    }
}
