package jp.selrerex.android.ui.util;

/**
 * The sign-in methods the server names in getAuthMethod's authMethod attribute.
 */
public enum AuthMethod {
    STANDARD("Standard"),
    PASSLOGIC("PassLogic"),
    PASSLOGICENTERPRISE("PassLogicEnterprise"),
    SECUREMATRIX("SecureMatrix"),
    NSAS("NSAS"),
    VPNSSO("VPNSSO"),
    WEB("Web"),
    MobileConnectMCOP("MobileConnectMCOP"),
    MobileConnectMCOPTerm("MobileConnectMCOPTerm"),
    MobileConnectBasic("MobileConnectBasic"),
    MobileConnectBasicTerm("MobileConnectBasicTerm"),
    MobileConnectTermAuth("MobileConnectTermAuth"),
    /** Any value the app does not know, and no value at all. */
    UNKNOWN("");

    private final String mValue;

    AuthMethod(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * The method of that value; UNKNOWN, never null, for any other value.
     */
    public static AuthMethod fromValue(String value) {
        for (AuthMethod method : values()) {
            if (method.mValue.equals(value)) {
                return method;
            }
        }
        return UNKNOWN;
    }
}
