package jp.selrerex.android.ui;

/**
 * The login of users who sign in with their VPN's single sign-on account: its password goes to
 * the server under the method VPNSSO.
 */
public class VPNSSOLoginActivity extends FirstPasswordInputActivity {
}
