package jp.selrerex.common.data.mss;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.address.AddressItem;

/**
 * The contact the shared address book (MSS) sent.
 */
public class MssResponse extends NetResponse {

    private AddressItem mMssItem;

    public AddressItem getMssItem() {
        return mMssItem;
    }

    public void setMssItem(AddressItem mssItem) {
        mMssItem = mssItem;
    }
}
