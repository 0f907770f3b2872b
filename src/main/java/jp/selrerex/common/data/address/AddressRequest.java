package jp.selrerex.common.data.address;

import jp.selrerex.common.data.NetRequest;

/**
 * Asks an address book (a provider) for a contact, or for the contacts of a folder.
 */
public class AddressRequest extends NetRequest {

    public AddressRequest(String sessionId, Integer providerNo, String folderId, String contactId) {
        super(sessionId);
        setParamter("providerNo", providerNo == null ? null : providerNo.toString());
        setParamter("folderId", folderId);
        setParamter("contactId", contactId);
    }
}
