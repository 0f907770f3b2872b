package jp.selrerex.android.security;

import java.util.EnumSet;

import jp.selrerex.common.ssl.cert.CertificateFlag;

/**
 * How the server certificates of one agent are checked: whether they are checked at all, whether
 * the agent talks to the administration server, and which relaxations apply.
 */
public class CertificatePolicy {

    private final String mAgentAlias;
    private final boolean mVerify;
    private final boolean mUseAdmServer;
    private final EnumSet<CertificateFlag> mFlags;

    public CertificatePolicy(String agentAlias, boolean verify, boolean useAdmServer, EnumSet<CertificateFlag> flags) {
        mAgentAlias = agentAlias;
        mVerify = verify;
        mUseAdmServer = useAdmServer;
        mFlags = flags;
    }
}
