package jp.selrerex.android.data.helper;

import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Reads the radio settings (a property whose checked value is the choice) of the user's service
 * accounts.
 */
public class AccountRadioUtil {

    /** The global object that holds the accounts of the session, a List of ServiceAccount. */
    public static final String KEY_SERVICE_ACCOUNT_LIST = "ServiceAccountList";

    /**
     * The accounts of the session, or null when none are known.
     */
    @SuppressWarnings("unchecked")
    public static List<ServiceAccount> getServiceAccountList(SelrerexApplication application) {
        return (List<ServiceAccount>) application.getGlobalObject(KEY_SERVICE_ACCOUNT_LIST);
    }

    /**
     * The checked value of the account's setting, or null when the account, the setting or a
     * checked value is missing.
     */
    public static String getRadio(List<ServiceAccount> accounts, int providerNo, String key) {
        for (ServiceAccount account : accounts) {
            if (account.getProviderNo() != providerNo) {
                continue;
            }
            for (PropertyItem property : account.getList()) {
                if (!key.equals(property.getKey())) {
                    continue;
                }
                for (PropertyItem.PropertyValueItem value : property.getValueList()) {
                    if (value.isChecked()) {
                        return value.getValue();
                    }
                }
            }
        }
        return null;
    }
}
