package jp.selrerex.common.data.service;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.NetResponse;

/**
 * Reply of the Service.do calls: the services listed, or an adapter's functions.
 */
public class ApiResponse extends NetResponse {

    private final List<ServiceItem> mServiceItems = new ArrayList<ServiceItem>();
    private List<FunctionInfo> mAvailableFunctions;

    /**
     * Adds one service to the list.
     */
    public void setServiceItem(ServiceItem item) {
        mServiceItems.add(item);
    }

    public List<ServiceItem> getServiceItemList() {
        return mServiceItems;
    }

    public List<FunctionInfo> getAvailableFunctions() {
        return mAvailableFunctions;
    }

    public void setAvailableFunctions(List<FunctionInfo> functions) {
        mAvailableFunctions = functions;
    }
}
