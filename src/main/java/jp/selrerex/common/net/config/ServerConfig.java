package jp.selrerex.common.net.config;

/**
 * The settings of a connection to a server; "1" is the app's standard one, under which the
 * server's certificate and host name are checked.
 */
public class ServerConfig {

    private final String mConfigType;

    public ServerConfig(String configType) {
        mConfigType = configType;
    }
}
