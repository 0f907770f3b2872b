package jp.selrerex.android.ui;

import android.os.Bundle;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.callhistory.CallHistoryApi;
import jp.selrerex.common.data.callhistory.CallHistoryDataAccess;
import jp.selrerex.common.data.callhistory.CallHistoryRequest;
import jp.selrerex.common.exception.NetAccessException;

/**
 * Calls the number of a phone link ("tel" or "uc"): the call goes into the history of the phone
 * service the link chose, then the phone's dialer gets the number.
 */
public class DialerActivity extends TimerBaseActivity {

    /** Opens the address book of a provider, e.g. from a toolbar item. */
    public interface AddressTreeListener {
        void startAddressTree(int providerNo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String number = getIntent().getStringExtra(LaunchConfig.EXTRA_PHONE_NUMBER);
        setPhoneNumber(number);
        CallHistoryApi.saveCallOriginationHistory(this, getIntent().getIntExtra(LaunchConfig.EXTRA_PROVIDER_NO, -1),
                number, null);
    }

    @Override
    protected NetResponse doNetAccess(int key, NetRequest request) throws NetAccessException {
        if (key == CallHistoryApi.KEY_SAVE) {
            return getDataAccessInstance(CallHistoryDataAccess.class).saveCallHistory((CallHistoryRequest) request);
        }
        return super.doNetAccess(key, request);
    }

    @Override
    protected boolean postNetAccess(int key, NetResponse response) {
        boolean result = super.postNetAccess(key, response);
        if (result && key == CallHistoryApi.KEY_SAVE) {
            dismissNetDialog();
            phoneCall();
            finish();
        }
        return result;
    }
}
