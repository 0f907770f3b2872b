package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.address.AddressRequest;

/**
 * Asks the shared address book (MSS) of a provider for a contact.
 */
public class MssRequest extends AddressRequest {

    public MssRequest(String sessionId, int providerNo, String folderId, String contactId) {
        super(sessionId, providerNo, folderId, contactId);
    }
}
