package jp.selrerex.common.data.home;

import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * The folders chosen for the home screen.
 */
public interface HomeSelection {

    MailFolderList getFolderSelected(MailRequest request);
}
