/*
 * Describes how phone links are opened. The converter reads the link's query parameters into a
 * LaunchConfig, the service filter keeps only phone services, accounts are not filtered, and the
 * dialer screen receives the result.
 */
package jp.selrerex.common.launch;

import java.util.Map;

import jp.selrerex.android.launch.LaunchConfig;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.util.UrlParamParser;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.data.service.ServiceItem;
import jp.selrerex.common.util.StringUtil;
import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * Phone links ("tel" and "uc"): the link's "number" is called through a phone (UC) service, the
 * one of its "providerid" when it names one.
 */
public class UriLaunchFunctions implements LaunchFunctions {

    @Override
    public Function<String, LaunchConfig> getUriConverter() {
        return new Function<String, LaunchConfig>() {
            @Override
            public LaunchConfig apply(String data) {
                Map<String, String> param = UrlParamParser.splitUrlParam(data);
                String number = param.get("number");
                // A missing or empty number makes the converter return null, which the interface
                // reads as a link the screen cannot serve.
                if (StringUtil.isEmpty(number)) {
                    return null;
                }
                // A missing or non-numeric providerid falls back to -1 and is passed on as null,
                // meaning any provider: "providerid=7" gives 7, while "providerid=x" gives null.
                int providerNo = StringUtil.toInt(param.get("providerid"), -1);
                return new LaunchConfig(number, providerNo == -1 ? null : providerNo);
            }
        };
    }

    @Override
    public Predicate<ServiceItem> getServiceFilter() {
        return new Predicate<ServiceItem>() {
            @Override
            public boolean test(ServiceItem service) {
                // The call runs on the constant, so a service with a null URI is rejected by
                // equals rather than raising an exception.
                return SelrerexApplication.UC_SERVICE_URI.equals(service.getUri());
            }
        };
    }

    @Override
    public Predicate<ServiceAccount> getAccountFilter() {
        // Null lets every account serve the link.
        return null;
    }

    @Override
    public SelrerexApplication.Destination getDestination() {
        return SelrerexApplication.Destination.DIALER_ACTIVITY;
    }
}
