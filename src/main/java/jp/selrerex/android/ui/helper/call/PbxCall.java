package jp.selrerex.android.ui.helper.call;

/**
 * A call the PBX announces: the caller's number as the PBX reports it, and the name found for it.
 */
public class PbxCall {

    private final String mPbxCallerid;
    private final String mName;

    public PbxCall(String pbxCallerid, String name) {
        mPbxCallerid = pbxCallerid;
        mName = name;
    }

    public String getPbxCallerid() {
        return mPbxCallerid;
    }

    @Override
    public String toString() {
        return "PbxCall[" + mPbxCallerid + ", " + mName + "]";
    }
}
