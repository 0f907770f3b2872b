/*
 * Defines the string keys that name account request values: credentials, tokens, bulk flags and
 * device details. The class adds only constants on top of NetRequest and is the parameter type of
 * every AccountApi method.
 */
package jp.selrerex.common.data.account;

import jp.selrerex.common.data.NetRequest;

public class AccountParams extends NetRequest {
	/** ユーザー認証キー */
	public static final String AUTHKEY_KEY = "authKey";
	/** ユーザー名 */
	public static final String USERNAME_KEY = "username";
	/** パスワード */
	public static final String PASSWORD_KEY = "password";

	/** 認証タイプ */
	public static final String AUTH_METHOD_KEY 	= "authMethod";

	/** アクセストークン */
	public static final String ACCESS_TOKEN 	= "accessToken";

    /** 一括フラグ2 */
    public static final String ISBULK2_KEY = "isbulk2";
    /** 一括フラグ */
    public static final String ISBULK_KEY = "isbulk";

	/** SNSデバイストークン */
	public static final String SNS_DEVICE_TOKEN 	= "snsDeviceToken";
	/** WebSocketデバイストークン */
	public static final String WEBSOCKET_DEVICE_TOKEN 	= "webSocketDeviceToken";

	/**
	 * Key for the authentication session ID, which UserAccount also carries as its authSessionId
	 * property.
	 */
	public static final String AUTH_SESSION_ID 	= "authSessionID";

	/**
	 * Keys from here down describe the calling device; model name and model, and version and
	 * osVersion, are separate keys.
	 */
	public static final String MACADDRESS_KEY = "macAddress";
	public static final String MOBILEID_KEY = "mobileID";
	public static final String MAKER_KEY = "maker";
	public static final String MODEL_NAME_KEY = "modelName";
	public static final String MODEL_KEY = "model";
	public static final String CARRIER_KEY = "carrier";
	public static final String VERSION_KEY = "version";
	public static final String ANDROID_ID_KEY = "androidId";
	public static final String OS_VERSION_KEY = "osVersion";
}
