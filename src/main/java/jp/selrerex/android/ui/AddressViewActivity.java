/*
 * Shows one contact passed in the intent. createIntent stores the list parameters and the contact
 * as Serializable extras under the two keys. onCreate reads the contact back through
 * getAddressItem to fill the name, phone and mail views.
 */
package jp.selrerex.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import jp.selrerex.android.res.R;
import jp.selrerex.common.data.address.AddressItem;

/**
 * Shows one contact of an address book: its name, phone number and mail address.
 */
public class AddressViewActivity extends TimerBaseActivity {

    public static final String EXTRA_PARAMS = "AddressListParams";
    public static final String EXTRA_ADDRESS = "Address";

    public static Intent createIntent(Context context, AddressListActivity.AddressListParams params, AddressItem item) {
        Intent intent = new Intent(context, AddressViewActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        intent.putExtra(EXTRA_ADDRESS, item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_view);
        AddressItem item = getAddressItem();
        ((TextView) findViewById(R.id.AddressView_Name)).setText(item.getName());
        ((TextView) findViewById(R.id.AddressView_Phone)).setText(item.getPhoneNumber());
        ((TextView) findViewById(R.id.AddressView_Mail)).setText(item.getMailAddress());
    }

    /**
     * Returns null when the intent lacks the contact extra, and onCreate then cannot fill the
     * views, so the screen is meant to be started with an intent from createIntent.
     */
    protected AddressItem getAddressItem() {
        return (AddressItem) getIntent().getSerializableExtra(EXTRA_ADDRESS);
    }
}
