package jp.selrerex.common.data.account;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;

/**
 * Reply of a bulk account call: one UserAccount for each account.
 */
public class BulkAccountResponse extends NetResponse {

    private final List<UserAccount> mAccounts = new ArrayList<UserAccount>();

    public List<UserAccount> getAccounts() {
        return mAccounts;
    }
}
