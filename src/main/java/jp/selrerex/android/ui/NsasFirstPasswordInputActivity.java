package jp.selrerex.android.ui;

/**
 * The password step of the first login for users whom NSAS authenticates: the NSAS password goes
 * to the server like a standard one, under the method NSAS.
 */
public class NsasFirstPasswordInputActivity extends FirstPasswordInputActivity {
}
