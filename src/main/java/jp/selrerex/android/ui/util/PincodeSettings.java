package jp.selrerex.android.ui.util;

import android.app.Activity;
import android.content.SharedPreferences;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The PIN and fingerprint policy that the server sends with the auth method, kept in the app's
 * preferences for the PIN screens.
 */
public class PincodeSettings {

    private boolean mIsPincode;
    private int mPincodeAppliLock;
    private int mPincodeSimpleLogin;
    private int mPincodeTouchID;
    private int mPincodeTouchIDRetry;
    private int mPincodeTouchIDUsedStandard;
    private int mPincodeMaxLen;
    private int mPincodeLogoutMax;

    public void setIsPincode(boolean isPincode) {
        mIsPincode = isPincode;
    }

    public void setPincodeAppliLock(int pincodeAppliLock) {
        mPincodeAppliLock = pincodeAppliLock;
    }

    public void setPincodeSimpleLogin(int pincodeSimpleLogin) {
        mPincodeSimpleLogin = pincodeSimpleLogin;
    }

    public void setPincodeTouchID(int pincodeTouchID) {
        mPincodeTouchID = pincodeTouchID;
    }

    public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
        mPincodeTouchIDRetry = pincodeTouchIDRetry;
    }

    public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard) {
        mPincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
    }

    public void setPincodeMaxLen(int pincodeMaxLen) {
        mPincodeMaxLen = pincodeMaxLen;
    }

    public void setPincodeLogoutMax(int pincodeLogoutMax) {
        mPincodeLogoutMax = pincodeLogoutMax;
    }

    /**
     * Stores the policy for this user. Without a PIN policy the PIN keys are removed, so a policy
     * of an earlier user does not stay in force.
     */
    public void savePincode(SharedPreferences prefs, Activity activity, SelrerexApplication application,
                            String authKey, String userId) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("Pincode", mIsPincode);
        if (mIsPincode) {
            editor.putInt("PincodeAppliLock", mPincodeAppliLock);
            editor.putInt("PincodeSimpleLogin", mPincodeSimpleLogin);
            editor.putInt("PincodeTouchID", mPincodeTouchID);
            editor.putInt("PincodeTouchIDRetry", mPincodeTouchIDRetry);
            editor.putInt("PincodeTouchIDUsedStandard", mPincodeTouchIDUsedStandard);
            editor.putInt("PincodeMaxLen", mPincodeMaxLen);
            editor.putInt("PincodeLogoutMax", mPincodeLogoutMax);
        } else {
            editor.remove("PincodeAppliLock").remove("PincodeSimpleLogin").remove("PincodeTouchID")
                    .remove("PincodeTouchIDRetry").remove("PincodeTouchIDUsedStandard")
                    .remove("PincodeMaxLen").remove("PincodeLogoutMax");
        }
        editor.apply();
    }
}
