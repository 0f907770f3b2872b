package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * Sending mail (MailSend.do sendMail and forwardMail): it checks the session and the addresses and keeps each
 * mail sent, with its sender and the mail account (providerNo) it went out with.
 */
public final class Outbox {

    /** A mail that went out. */
    public static final class Mail {
        public final String user;
        public final String providerNo;
        public final List<String> to;
        public final List<String> cc;
        public final List<String> bcc;
        public final String subject;
        public final String body;

        Mail(String user, Form form) {
            this.user = user;
            providerNo = form.get("providerNo");
            to = form.getAll("to");
            cc = form.getAll("cc");
            bcc = form.getAll("bcc");
            subject = form.get("subject");
            body = form.get("body");
        }
    }

    private final StandInServer mServer;
    private final List<Mail> mSent = new ArrayList<>();

    Outbox(StandInServer server) {
        mServer = server;
        server.register("MailSend.do", this::send);
    }

    public synchronized List<Mail> sent() {
        return new ArrayList<>(mSent);
    }

    private synchronized Reply send(Form form) {
        String user = mServer.signIn().userOfSession(form.get("sessionID"));
        if (user == null) {
            return SignIn.timeout();
        }
        Mail mail = new Mail(user, form);
        List<String> all = new ArrayList<>(mail.to);
        all.addAll(mail.cc);
        all.addAll(mail.bcc);
        if (all.isEmpty()) {
            return Reply.status(SignIn.CODE_INPUT_INVALID, "The mail has no recipient.");
        }
        for (String address : all) {
            if (!address.matches("[^@\\s]+@[^@\\s]+")) {
                return Reply.status(SignIn.CODE_INPUT_INVALID, "Not a mail address: " + address);
            }
        }
        mSent.add(mail);
        return Reply.status(Reply.OK, null);
    }
}
