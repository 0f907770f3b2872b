package jp.selrerex.android.launch;

import android.content.Intent;

/**
 * What a link of the app's scheme asks a screen to do: the phone number to call, and the service
 * provider to do it with (null until one is chosen).
 */
public class LaunchConfig {

    public static final String EXTRA_PHONE_NUMBER = "PhoneNumber";
    public static final String EXTRA_PROVIDER_NO = "ProviderNo";

    private final String mPhoneNumber;
    private Integer mProviderNo;

    public LaunchConfig(String phoneNumber, Integer providerNo) {
        mPhoneNumber = phoneNumber;
        mProviderNo = providerNo;
    }

    public Integer getProviderNo() {
        return mProviderNo;
    }

    public void setProviderNo(int providerNo) {
        mProviderNo = providerNo;
    }

    /** Hands the values to the screen the intent starts. */
    public void writeTo(Intent intent) {
        intent.putExtra(EXTRA_PHONE_NUMBER, mPhoneNumber);
        if (mProviderNo != null) {
            intent.putExtra(EXTRA_PROVIDER_NO, mProviderNo.intValue());
        }
    }
}
