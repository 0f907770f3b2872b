package jp.selrerex.common.data.address;

/**
 * Calls on an address book service ("Address.do").
 */
public interface AddressBook {

    String ACTION_FILE = "Address.do";

    AddressResponse getAddress(AddressRequest request);
}
