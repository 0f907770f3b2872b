package jp.selrerex.common.data.service;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.preference.ServiceAccount;

/**
 * Reply of the Service.do calls: the services listed, or an adapter's functions.
 */
public class ApiResponse extends NetResponse {

    private final List<ServiceItem> mServiceItems = new ArrayList<ServiceItem>();
    private List<FunctionInfo> mAvailableFunctions;
    private final List<ServiceAccount> mAccounts = new ArrayList<ServiceAccount>();

    /**
     * Adds one service to the list.
     */
    public void setServiceItem(ServiceItem item) {
        mServiceItems.add(item);
    }

    public List<ServiceItem> getServiceItemList() {
        return mServiceItems;
    }

    /** The user's accounts on the providers of the services. */
    public List<ServiceAccount> getAccountList() {
        return mAccounts;
    }

    public List<FunctionInfo> getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public void setAvailableFunctions(List<FunctionInfo> functions) {
        mAvailableFunctions = functions;
    }
}
