package jp.selrerex.common.data.address;

import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * Calls on an address book service ("Address.do").
 */
public interface AddressBook {

    String ACTION_FILE = "Address.do";

    AddressResponse getAddress(AddressRequest request);

    /** The address book's folders. */
    MailFolderList getMenuTree(MailRequest request);
}
