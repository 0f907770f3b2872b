/*
 * Holds the contacts of one reply in a single Addresses holder created with the response;
 * getAddress returns the live list, so contacts are added to it directly.
 */
package jp.selrerex.common.data.address;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * The contacts an address book sent.
 */
public class AddressResponse extends NetResponse {

    private final Addresses mAddresses = new Addresses();

    public Addresses getAddresses() {
        return mAddresses;
    }

    public static class Addresses {

        private final List<AddressItem> mAddress = new ArrayList<AddressItem>();

        public List<AddressItem> getAddress() {
            return mAddress;
        }
    }
}
