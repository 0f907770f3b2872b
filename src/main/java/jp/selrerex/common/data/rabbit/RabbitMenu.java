package jp.selrerex.common.data.rabbit;

import jp.selrerex.common.data.mail.MailFolderList;
import jp.selrerex.common.data.mail.MailRequest;

/**
 * The menu of the Rabbit service.
 */
public interface RabbitMenu {

    MailFolderList getMenuTree(MailRequest request);
}
