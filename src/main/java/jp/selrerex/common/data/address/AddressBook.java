package jp.selrerex.common.data.address;

import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * The address book's folders.
 */
public interface AddressBook {

    MailFolderList getMenuTree(MailRequest request);
}
