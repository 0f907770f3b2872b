package jp.selrerex.android.data.helper;

import java.util.List;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Reads the radio settings of the user's service accounts.
 */
public class AccountRadioUtil {

    /** The accounts of the signed-in user. */
    public static List<ServiceAccount> getServiceAccountList(SelrerexApplication application) {
        return application.getAccountList();
    }

    /**
     * The checked value of the property of that key in the account of that provider; null when
     * there is no such account or property, or nothing is checked.
     */
    public static String getRadio(List<ServiceAccount> accounts, int providerNo, String key) {
        if (accounts == null) {
            return null;
        }
        for (ServiceAccount account : accounts) {
            if (account.getProviderNo() != providerNo) {
                continue;
            }
            for (PropertyItem item : account.getList()) {
                if (!key.equals(item.getKey())) {
                    continue;
                }
                for (PropertyItem.PropertyValueItem value : item.getValueList()) {
                    if (value.isChecked()) {
                        return value.getValue();
                    }
                }
            }
        }
        return null;
    }
}
