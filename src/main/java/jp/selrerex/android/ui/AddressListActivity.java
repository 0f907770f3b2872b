package jp.selrerex.android.ui;

import java.io.Serializable;

/**
 * The address book's list screen of the base product. This app opens single contacts only, so
 * only the parameters that say which address book and folder a contact comes from are here.
 */
public class AddressListActivity {

    public static class AddressListParams implements Serializable {

        private final int mProviderNo;
        private final String mFolderId;
        private final String mFolderName;
        private final String mSearchWord;
        private final boolean mSelectMode;
        private final boolean mMultiSelect;

        public AddressListParams(int providerNo, String folderId, String folderName, String searchWord,
                                 boolean selectMode, boolean multiSelect) {
            mProviderNo = providerNo;
            mFolderId = folderId;
            mFolderName = folderName;
            mSearchWord = searchWord;
            mSelectMode = selectMode;
            mMultiSelect = multiSelect;
        }

        public int getProviderNo() {
            return mProviderNo;
        }
    }
}
