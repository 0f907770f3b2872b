package jp.selrerex.common.launch;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * How links of one kind are opened: what the link asks for, which services and accounts may serve
 * it (null: any), and the screen that does it.
 */
public interface LaunchFunctions {

    /** Reads a link; null when the link lacks what the screen needs. */
    Function<String, LaunchConfig> getUriConverter();

    Predicate<ServiceItem> getServiceFilter();

    Predicate<ServiceAccount> getAccountFilter();

    SelrerexApplication.Destination getDestination();
}
