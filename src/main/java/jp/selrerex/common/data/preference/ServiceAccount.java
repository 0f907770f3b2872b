package jp.selrerex.common.data.preference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's account on one service provider: its properties, such as a server address or a key.
 */
public class ServiceAccount implements Serializable {

    private final int mProviderNo;
    private final List<PropertyItem> mList = new ArrayList<PropertyItem>();

    public ServiceAccount(int providerNo) {
        mProviderNo = providerNo;
    }

    public int getProviderNo() {
        return mProviderNo;
    }

    public List<PropertyItem> getList() {
        return mList;
    }
}
