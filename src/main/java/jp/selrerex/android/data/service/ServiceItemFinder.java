package jp.selrerex.android.data.service;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Predicate;

/**
 * Finds services of the user's service list by provider or by URI.
 */
public class ServiceItemFinder {

    /** Services of that provider; any service when providerNo is null. */
    public static Predicate<ServiceItem> createProviderNoFilter(final Integer providerNo) {
        return new Predicate<ServiceItem>() {
            @Override
            public boolean test(ServiceItem service) {
                return providerNo == null || service.getProviderNo() == providerNo;
            }
        };
    }

    /** The service of that provider, or null. */
    public static ServiceItem getServiceItem(List<ServiceItem> services, int providerNo) {
        for (ServiceItem service : services) {
            if (service.getProviderNo() == providerNo) {
                return service;
            }
        }
        return null;
    }

    /** The first service of that URI, or null. */
    public static ServiceItem getServiceItem(List<ServiceItem> services, String uri) {
        List<ServiceItem> found = getServiceItems(services, uri);
        return found.isEmpty() ? null : found.get(0);
    }

    public static List<ServiceItem> getServiceItems(List<ServiceItem> services, String uri) {
        List<ServiceItem> found = new ArrayList<ServiceItem>();
        for (ServiceItem service : services) {
            if (uri.equals(service.getUri())) {
                found.add(service);
            }
        }
        return found;
    }
}
