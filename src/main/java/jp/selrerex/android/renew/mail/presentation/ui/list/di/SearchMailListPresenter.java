/*
 * A search-result variant of the mail list presenter that keeps the default list's read state in
 * step. Both overrides run the inherited behaviour first. Each then looks up the MailManager
 * registered under "NORMAL", the key the View's default provideMailManagerKey returns, and applies
 * the same read-status change there silently. The mirroring is skipped when no manager exists
 * under that key. Construction is inherited unchanged.
 */
package jp.selrerex.android.renew.mail.presentation.ui.list.di;

import java.util.List;

import javax.inject.Inject;

import jp.selrerex.android.renew.mail.data.model.MailManager;
import jp.selrerex.android.renew.mail.data.model.MailManagerFactory;
import jp.selrerex.android.renew.mail.request.RequestRunner;
import jp.selrerex.android.renew.mail.usecase.FolderListUseCase;
import jp.selrerex.android.renew.mail.usecase.GetMailByQuoteUseCase;
import jp.selrerex.android.renew.mail.usecase.MailContentUseCase;
import jp.selrerex.android.renew.mail.usecase.MailListUseCase;
import jp.selrerex.android.renew.mail.usecase.MailSearchUseCase;
import jp.selrerex.android.renew.mail.usecase.ServiceActionUseCase;
import jp.selrerex.common.data.mail.Mail;

public class SearchMailListPresenter extends MailListPresenter {

    @Inject
    public SearchMailListPresenter(
            MailListUseCase listMailUseCase,
            GetMailByQuoteUseCase getMailByQuoteUseCase,
            FolderListUseCase menuTreeUseCase,
            MailSearchUseCase searchMailUseCase,
            MailContentUseCase mailContentUseCase,
            RequestRunner requestRunner,
            ServiceActionUseCase serviceActionUseCase) {
        super(listMailUseCase, getMailByQuoteUseCase, menuTreeUseCase, searchMailUseCase, mailContentUseCase, requestRunner, serviceActionUseCase);
    }

    @Override
    protected void notifyMailReadStatusChanged(List<Mail> readMailList, boolean isRead, boolean isNeedGetCount) {
        // The base handling runs first, so the search list is updated before the "NORMAL" manager
        // is touched.
        super.notifyMailReadStatusChanged(readMailList, isRead, isNeedGetCount);
        final MailManager mailAllManager = MailManagerFactory.getInstance().getManager("NORMAL");
        // getManager may return null when no "NORMAL" manager has been created, so the mirror step
        // is skipped rather than failing.
        if (mailAllManager != null) mailAllManager.silentUpdateReadStatus(readMailList, isRead);
    }

    @Override
    public void updateReadStatusForSingleMail(Mail currentMail, String currentListPack) {
        // The read flag is read from currentMail only after super returns. The mirrored status is
        // therefore whatever value currentMail has at that point.
        super.updateReadStatusForSingleMail(currentMail, currentListPack);
        MailManager mailManager = MailManagerFactory.getInstance().getManager("NORMAL");
        // This overload takes one message id and a boolean, unlike the list overload used for bulk
        // changes.
        if (mailManager != null) mailManager.silentUpdateReadStatus(currentMail.getMessageId(), currentMail.isRead());
    }
}
