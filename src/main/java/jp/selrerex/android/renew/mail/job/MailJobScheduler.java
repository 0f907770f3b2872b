/*
 * Declares how mail operations (read-status updates, deletions and moves) are queued to run in the
 * background, and how callers receive failures for jobs that carry a given tag. JobConfig bundles
 * the request values every job needs: its tag groups jobs for error routing, and its string form
 * identifies what a job acts on.
 */
package jp.selrerex.android.renew.mail.job;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.mail.Mail;

public interface MailJobScheduler {

    interface JobFailureListener {
        void onJobFailed(Throwable throwable);
    }

    /**
     * The returned Disposable stops delivery to the listener, so the caller should dispose it when
     * it no longer wants failures for this tag.
     */
    Disposable registerErrorHandler(String jobTag, JobFailureListener failureListener);

    /**
     * The single-mail variant takes no read state, so the new state has to come from the mail
     * itself.
     */
    void scheduleUpdateMailReadStatus(Mail mail, JobConfig config, FolderType folderType, int pageNo);

    void scheduleUpdateMailReadStatus(List<? extends Mail> mails, JobConfig config, FolderType folderType, int pageNo,
                                      boolean isReadState);

    void scheduleDeleteMail(List<? extends Mail> mails, JobConfig config, FolderType folderType, int pageNo,
                            boolean isNormalDeletion);

    void scheduleMoveMail(List<? extends Mail> mails, JobConfig config, String srcId, String dstId);

    class JobConfig {
        private String actionUrl;
        private int providerNo;
        private String sessionId;
        private String folderId;
        private String jobTag;

        public JobConfig(String jobTag, String actionUrl, int providerNo, String sessionId, String folderId) {
            this.jobTag = jobTag;
            this.actionUrl = actionUrl;
            this.providerNo = providerNo;
            this.sessionId = sessionId;
            this.folderId = folderId;
        }

        public String getActionUrl() {
            return actionUrl;
        }

        public String getFolderId() {
            return folderId;
        }

        public String getJobTag() {
            return jobTag;
        }

        public int getProviderNo() {
            return providerNo;
        }

        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String toString() {
            // Yields actionUrl_providerNo_folderId, for example "act_3_f1" for actionUrl "act",
            // provider 3 and folder "f1". The jobTag and sessionId are left out, so configs that
            // differ only in those give the same string.
            return String.format(Locale.getDefault(), "%1$s_%2$d_%3$s", actionUrl, providerNo, folderId);
        }
    }
}
