/*
 * Maps each service to a pair of the service and the first account whose provider number matches,
 * so a list of services can be turned into service and account pairs.
 */
package jp.selrerex.common.launch;

import androidx.core.util.Pair;

import java.util.List;

import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Function;

/**
 * Pairs a service with the user's account on its provider (null when the user has none).
 */
public class ServiceAccountMapper implements Function<ServiceItem, Pair<ServiceItem, ServiceAccount>> {

    /**
     * Held as passed in, not copied, so later changes the caller makes to the list show in later
     * calls.
     */
    private final List<ServiceAccount> mAccounts;

    public ServiceAccountMapper(List<ServiceAccount> accounts) {
        mAccounts = accounts;
    }

    @Override
    public Pair<ServiceItem, ServiceAccount> apply(ServiceItem service) {
        // Accounts are tried in list order; with two accounts on provider 3, a service of provider
        // 3 gets the earlier one.
        for (ServiceAccount account : mAccounts) {
            if (account.getProviderNo() == service.getProviderNo()) {
                return new Pair<ServiceItem, ServiceAccount>(service, account);
            }
        }
        // With no match the pair still comes back, with a null account, so no service is dropped.
        return new Pair<ServiceItem, ServiceAccount>(service, null);
    }
}
