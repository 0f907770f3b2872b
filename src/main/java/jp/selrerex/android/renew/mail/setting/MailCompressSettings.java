package jp.selrerex.android.renew.mail.setting;

/**
 * The JPEG qualities an attached photo is offered in: small, then middle.
 */
public class MailCompressSettings {

    public static final int[] RATE = { 30, 60 };
}
