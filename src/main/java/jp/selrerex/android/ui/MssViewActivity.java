package jp.selrerex.android.ui;

import jp.selrerex.common.data.address.AddressItem;

/**
 * Shows one contact of the shared address book (MSS).
 */
public class MssViewActivity extends AddressViewActivity {

    @Override
    protected AddressItem getAddressItem() {
        return (AddressItem) getIntent().getSerializableExtra("AddressItem");
    }
}
