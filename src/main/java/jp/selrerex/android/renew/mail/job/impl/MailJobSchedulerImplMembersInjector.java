/*
 * Assigns three Lazy use cases straight to package-visible fields of MailJobSchedulerImpl.
 * MailModule calls this right after constructing the scheduler and before it stores the scheduler
 * or hands it out.
 */
package jp.selrerex.android.renew.mail.job.impl;

import dagger.Lazy;

import jp.selrerex.android.renew.mail.usecase.DeleteMailUseCase;
import jp.selrerex.android.renew.mail.usecase.MoveMailUseCase;
import jp.selrerex.android.renew.mail.usecase.ReadStatusUseCase;

/**
 * Sets the use cases that MailJobSchedulerImpl takes as injected fields.
 */
public final class MailJobSchedulerImplMembersInjector {

    public static void injectMembers(MailJobSchedulerImpl instance, Lazy<ReadStatusUseCase> readStatusUseCase,
                                     Lazy<DeleteMailUseCase> deleteMailUseCase, Lazy<MoveMailUseCase> moveMailUseCase) {
        // Whatever is passed is assigned as it is, and the use cases are not created here.
        instance.bulkUpdateReadStatusUseCaseLazy = readStatusUseCase;
        instance.deleteMailUseCaseLazy = deleteMailUseCase;
        instance.moveMailsUseCaseLazy = moveMailUseCase;
    }
}
