package jp.selrerex.common.ssl.cert;

/**
 * Relaxations of the server certificate check that a CertificatePolicy may allow. The app allows
 * none.
 */
public enum CertificateFlag {
}
