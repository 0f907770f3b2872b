/*
 * Carries the result of the account calls on AccountApi: access token, session ID and API key, a
 * one-letter status, feature flags, address, mail and calendar UI settings, version strings, PIN
 * settings, and auto-end, auto-open and display settings. It extends NetResponse and implements
 * Serializable, so a filled instance can be kept or handed on as one object. Each instance field
 * has one getter and one setter that store and return the value exactly as passed, and nothing
 * links one field to another.
 */
package jp.selrerex.common.data.account;

import java.io.Serializable;

import jp.selrerex.common.data.NetResponse;

public class UserAccount extends NetResponse implements Serializable{
	/**
	 * Fixed at 1, so instances written before fields were added still deserialize, with Java
	 * leaving any field missing from the stream at its default; state held in NetResponse is
	 * written only if NetResponse itself implements Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/** ステータス：有効 */
	public static final String STATUS_VALID = "V";
	/** ステータス：削除 */
	public static final String STATUS_DELETE = "D";
	/** ステータス：仮有効 */
	public static final String STATUS_TENTATIVE = "T";
	/** ステータス：無効 */
	public static final String STATUS_ANNULMENT = "A";
	/** ステータス：ロック中*/
	public static final String STATUS_LOCK = "L";
	/** ステータス：停止中 */
	public static final String STATUS_SUSPEND = "S";

	/**
	 * Each UI default constant is 1, but the constructor does not copy them into the matching
	 * fields, which start at 0; a caller wanting the default must pass it in, e.g.
	 * setMailUIDefault(MAIL_UI_DEFAULT_VALUE).
	 */
	public static final int MAIL_UI_DEFAULT_VALUE = 1;
	public static final int MAIL_UI_SELECTABLE_DEFAULT_VALUE = 1;
	public static final int ADDRESS_UI_DEFAULT_VALUE = 1;
	public static final int ADDRESS_UI_SELECTABLE_DEFAULT_VALUE = 1;
	public static int CALENDAR_UI_DEFAULT_VALUE = 1;
	public static final int CALENDAR_UI_SELECTABLE_DEFAULT_VALUE = 1;


	// アクセストークン
	private String accessToken;
	// 認証セッションID
	private String authSessionId;
	/** APIキー */
	private String apiKey;
	/** ステータス */
	private String mStatus;

	/**
	 * Feature switches; like every boolean here they read false on a fresh instance until a setter
	 * turns them on.
	 */
	private boolean enableAddressImport;
	private boolean enableAddressExport;
	private boolean enableWebSocket;

	/**
	 * Paired default and selectable values for the address, mail and calendar UI; setters store
	 * any int, and each field starts at 0, not at the 1 held by the constants above.
	 */
	private int addressUIDefault;
	private int addressUISelectable;
	private int mailUIDefault;
	private int mailUISelectable;
	private int calendarUIDefault;
	private int calendarUISelectable;


	/** 共用端末 */
	private boolean mSharedTerminal;

	/** AnyConnect接続可能 true/false */
	private boolean mAnyConnectEnableFlag;

	/** WIFI自動接続 true/false */
	private boolean mWifiAutoConnectFlag;

	/** APN自動変更 true/false */
	private boolean mChangeApn;

	/** PINコード利用 true/false */
	private boolean misPincode;

	/**バージョン*/
	private String mVersion;
	/**サーバーバージョン*/
	private String mServerVersion;
	/**ライセンスバージョン*/
	private String mLicenseVersion;

	/** パスワード不一致 true/false */
	private boolean mPasswordUnMatch;

	/** フォーマット強制 */
	private int mFormatExtortion;

	/** 自動終了設定  true/false*/
	private boolean mAutoEnd;

	/** 自動終了時間 */
	private int mAutoEndTime;

	/** PINコードによるアプリロック */
	private int mPincodeAppliLock;

	/** PINコード最大長 */
	private int mPincodeMaxLen;

	/** Logout回数 */
	private int mPincodeLogoutMax;

	/** アクセストークン利用 */
	private int mPincodeAccessTokenEnable;

	/** ユーザ・パスワードでのログインを可能にする */
	private int mPincodeSimpleLogin;

	/** TouchId */
	private int mPincodeTouchID;

	/** TouchId リトライ回数 */
	private int mPincodeTouchIDRetry;

	/** TouchId通常時利用標準 */
	private int mPincodeTouchIDUsedStandard;

	/** クライアント接続プロファイル */
	private String mClientConnectionProfile;

	/** パスワード有効期限切れ */
	private boolean mPwdExpired;

	/** 他のログインシーケンスをスキップするか */
	private boolean mSkipOtherLoginSequense;
	/** 他のログインシーケンスをスキップする際のエラーメッセージ */
	private String mSkipOtherLoginSequenseErrorMessage;

	private boolean signatureBlockEnable;

	/**
	 * Its accessors keep the m prefix (getmTimeZoneType, setmTimeZoneType), so JavaBeans
	 * introspection exposes a property named mTimeZoneType, not timeZoneType; any name-based
	 * mapping must use that form.
	 */
	private int mTimeZoneType;

	private int mAutoOpenProviderNo;

	/** 自動オープン状態 */
	private String mAutoOpenStatus;

	/**
	 * Both are read as 0 until set; their accessors drop the m prefix, so bean introspection names
	 * them displayFormat and storageLevel.
	 */
	private int mDisplayFormat;
	private int mStorageLevel;


	/**
	 * Runs only the NetResponse constructor, so every String here is null, every boolean false and
	 * every int 0 until setters are called; readers must expect null tokens, status and versions.
	 */
	public UserAccount() {
		super();
	}

	/**
	 * @return accessToken
	 */
	public String getAccessToken() {
		// Returns null until setAccessToken runs; the same String reference that was set is
		// returned.
		return accessToken;
	}

	/**
	 * @param accessToken セットする accessToken
	 */
	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/**
	 * @return authSessionId
	 */
	public String getAuthSessionId() {
		return authSessionId;
	}

	/**
	 * @param authSessionId セットする authSessionId
	 */
	public void setAuthSessionId(String authSessionId) {
		// Accepts null, which leaves the instance without a session ID.
		this.authSessionId = authSessionId;
	}

	/**
	 * @return apiKey
	 */
	public String getApiKey() {
		return apiKey;
	}

	/**
	 * @param apiKey セットする apiKey
	 */
	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * @return mStatus
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * @param status セットする mStatus
	 */
	public void setStatus(String status) {
		// Stores any string, including null or a code outside the STATUS_ constants; compare as
		// STATUS_VALID.equals(getStatus()) so a null status does not throw.
		this.mStatus = status;
	}

	/**
	 * @return enableAddressImport
	 */
	public boolean isEnableAddressImport() {
		return enableAddressImport;
	}

	/**
	 * @param isEnableAddressImport セットする enableAddressImport
	 */
	public void setEnableAddressImport(boolean isEnableAddressImport) {
		this.enableAddressImport = isEnableAddressImport;
	}

	/**
	 * @return enableAddressExport
	 */
	public boolean isEnableAddressExport() {
		return enableAddressExport;
	}

	/**
	 * @param isEnableAddressExport セットする enableAddressExport
	 */
	public void setEnableAddressExport(boolean isEnableAddressExport) {
		this.enableAddressExport = isEnableAddressExport;
	}

	/**
	 * @return enableWebSocket
	 */
	public boolean isEnableWebSocket() {
		return enableWebSocket;
	}

	/**
	 * @param isEnableWebSocket セットする enableWebSocket
	 */
	public void setEnableWebSocket(boolean isEnableWebSocket) {
		this.enableWebSocket = isEnableWebSocket;
	}

	/**
	 * @return addressUIDefault
	 */
	public int getAddressUIDefault() {
		return addressUIDefault;
	}

	/**
	 * @param addressUIDefaultValue セットする addressUIDefault
	 */
	public void setAddressUIDefault(int addressUIDefaultValue) {
		// Any int is kept, with no check against addressUISelectable.
		this.addressUIDefault = addressUIDefaultValue;
	}

	/**
	 * @return addressUISelectable
	 */
	public int getAddressUISelectable() {
		return addressUISelectable;
	}

	/**
	 * @param addressUISelectableValue セットする addressUISelectable
	 */
	public void setAddressUISelectable(int addressUISelectableValue) {
		this.addressUISelectable = addressUISelectableValue;
	}

	/**
	 * @return mailUIDefault
	 */
	public int getMailUIDefault() {
		return mailUIDefault;
	}

	/**
	 * @param mailUIDefaultValue セットする mailUIDefault
	 */
	public void setMailUIDefault(int mailUIDefaultValue) {
		this.mailUIDefault = mailUIDefaultValue;
	}

	/**
	 * @return mailUISelectable
	 */
	public int getMailUISelectable() {
		return mailUISelectable;
	}

	/**
	 * @param mailUISelectableValue セットする mailUISelectable
	 */
	public void setMailUISelectable(int mailUISelectableValue) {
		this.mailUISelectable = mailUISelectableValue;
	}

	/**
	 * @return calendarUIDefault
	 */
	public int getCalendarUIDefault() {
		return calendarUIDefault;
	}

	/**
	 * @param calendarUIDefaultValue セットする calendarUIDefault
	 */
	public void setCalendarUIDefault(int calendarUIDefaultValue) {
		this.calendarUIDefault = calendarUIDefaultValue;
	}

	/**
	 * @return calendarUISelectable
	 */
	public int getCalendarUISelectable() {
		return calendarUISelectable;
	}

	/**
	 * @param calendarUISelectableValue セットする calendarUISelectable
	 */
	public void setCalendarUISelectable(int calendarUISelectableValue) {
		this.calendarUISelectable = calendarUISelectableValue;
	}

	/**
	 * @return mAnyConnectEnableFlag
	 */
	public boolean isAnyConnectEnableFlag() {
		return mAnyConnectEnableFlag;
	}

	/**
	 * @param anyConnectEnableFlag セットする anyConnectEnableFlag
	 */
	public void setAnyConnectEnableFlag(boolean anyConnectEnableFlag) {
		this.mAnyConnectEnableFlag = anyConnectEnableFlag;
	}

	/**
	 * @return mChangeApn
	 */
	public boolean isChangeApn() {
		return mChangeApn;
	}

	/**
	 * @param changeApn セットする APN自動変更
	 */
	public void setChangeApn(boolean changeApn) {
		this.mChangeApn = changeApn;
	}

	/**
	 * @return misPincode
	 */
	public boolean isPincode() {
		return misPincode;
	}

	/**
	 * @param isPincode セットする misPincode
	 */
	public void setisPincode(boolean isPincode) {
		// Named setisPincode, so JavaBeans introspection treats it as the setter of a property
		// called isPincode, while isPincode() is read as the getter of a property called pincode;
		// a mapper matching by property name pairs neither.
		this.misPincode = isPincode;
	}

	/**
	 * @return mVersion
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * @param version セットする バージョン
	 */
	public void setVersion(String version) {
		this.mVersion = version;
	}

	/**
	 * @return mServerVersion
	 */
	public String getServerVersion() {
		return mServerVersion;
	}

	/**
	 * @param version セットする サーバーバージョン
	 */
	public void setServerVersion(String version) {
		this.mServerVersion = version;
	}

	/**
	 * @return mLicenseVersion
	 */
	public String getLicenseVersion() {
		return mLicenseVersion;
	}

	/**
	 * @param version セットする ライセンスバージョン
	 */
	public void setLicenseVersion(String version) {
		this.mLicenseVersion = version;
	}

	/**
	 * @return mPasswordUnMatch
	 */
	public boolean ismPasswordUnMatch() {
		// Both accessors keep the field's m prefix, so bean introspection sees one read-write
		// property named mPasswordUnMatch.
		return mPasswordUnMatch;
	}

	/**
	 * @param enable セットするパスワード不一致
	 */
	public void setmPasswordUnMatch(boolean enable) {
		this.mPasswordUnMatch = enable;
	}

	/**
	 * @return mFormatExtortion
	 */
	public int getFormatExtortion() {
		return mFormatExtortion;
	}

	/**
	 * @param mFormatExtortion セットする フォーマット強制
	 */
	public void setFormatExtortion(int mFormatExtortion) {
		// Any int is stored; the meaning of each value is left to the callers that read it.
		this.mFormatExtortion = mFormatExtortion;
	}

	/**
	 * 共用端末の有効無効を返却
	 *
	 * @return 共用端末の有効無効
	 */
	public boolean isSharedTerminal() {
		return mSharedTerminal;
	}

	/**
	 * 共用端末の設定
	 *
	 * @param isSharedTerminal 共用端末の有効無効
	 */
	public void setSharedTerminal(boolean isSharedTerminal) {
		this.mSharedTerminal = isSharedTerminal;
	}

	/**
	 * 自動終了設定を返却
	 * @return 自動終了設定
	 */
	public boolean isAutoEnd() {
		return mAutoEnd;
	}

	/**
	 * 自動終了設定をセット
	 * @param mAutoEnd 自動終了設定
	 */
	public void setAutoEnd(boolean mAutoEnd) {
		this.mAutoEnd = mAutoEnd;
	}

	public int getAutoEndTime() {
		return mAutoEndTime;
	}

	public void setAutoEndTime(int mAutoEndTime) {
		// Stored with no unit or range check and independent of the isAutoEnd flag, so a time can
		// be set while auto end is off.
		this.mAutoEndTime = mAutoEndTime;
	}

	/**
	 * WIFI自動接続設定の取得
	 * @return WIFI自動接続設定
	 */
	public boolean isWifiAutoConnectFlag() {
		return mWifiAutoConnectFlag;
	}

	/**
	 * WIFI自動接続設定
	 * @param wifiAutoConnectFlag WIFI自動接続設定
	 */
	public void setWifiAutoConnectFlag(boolean wifiAutoConnectFlag) {
		this.mWifiAutoConnectFlag = wifiAutoConnectFlag;
	}

	/**
	 * PINコードによるアプリロックを取得
	 * @return PINコードによるアプリロック
	 */
	public int getPincodeAppliLock() {
		return mPincodeAppliLock;
	}

	/**
	 * PINコードによるアプリロックを設定
	 * @param pincodeAppliLock PINコードによるアプリロック
	 */
	public void setPincodeAppliLock(int pincodeAppliLock) {
		// Held as an int rather than a boolean, so callers decide which values count as enabled.
		this.mPincodeAppliLock = pincodeAppliLock;
	}

	/**
	 * PINコード入力長さ最大値を取得
	 * @return PINコード入力長さ最大値
	 */
	public int getPincodeMaxLen() {
		return mPincodeMaxLen;
	}

	/**
	 * PINコード入力長さ最大値を設定
	 * @param pincodeMaxLen PINコード入力長さ最大値
	 */
	public void setPincodeMaxLen(int pincodeMaxLen) {
		// No bound is enforced; 0 or a negative length is stored unchanged.
		this.mPincodeMaxLen = pincodeMaxLen;
	}

	/**
	 * 最大Logout回数を返却
	 * @return 最大Logout回数
	 */
	public int getPincodeLogoutMax() {
		return mPincodeLogoutMax;
	}

	/**
	 * Logout回数をセット
	 * @param pincodePrintLogoutMax 最大Logout回数
	 */
	public void setPincodeLogoutMax(int pincodePrintLogoutMax) {
		// Only this maximum is stored; the class keeps no running count of logouts.
		this.mPincodeLogoutMax = pincodePrintLogoutMax;
	}

	/**
	 * ユーザ・パスワードでのログインを可能にするを返却
	 * @return ユーザ・パスワードでのログインを可能にする
	 */
	public int getPincodeSimpleLogin() {
		return mPincodeSimpleLogin;
	}

	/**
	 * ユーザ・パスワードでのログインを可能にする
	 * @param getPincodeSimpleLogin ユーザ・パスワードでのログインを可能にする
	 */
	public void setPincodeSimpleLogin(int getPincodeSimpleLogin) {
		// Writes mPincodeSimpleLogin despite the argument's getter-like name; like the other PIN
		// settings it is an int, not a boolean.
		this.mPincodeSimpleLogin = getPincodeSimpleLogin;
	}

	public int getPincodeAccessTokenEnable() {
		return mPincodeAccessTokenEnable;
	}

	public void setPincodeAccessTokenEnable(int getPincodePrintLockEnable) {
		// Writes mPincodeAccessTokenEnable, the field getPincodeAccessTokenEnable returns,
		// whatever the argument is called.
		this.mPincodeAccessTokenEnable = getPincodePrintLockEnable;
	}

	/** TouchId */
	public int getPincodeTouchID() {
		return mPincodeTouchID;
	}

	public void setPincodeTouchID(int mPincodeTouchID) {
		this.mPincodeTouchID = mPincodeTouchID;
	}

	/** TouchId リトライ回数 */
	public int getPincodeTouchIDRetry() {
		return mPincodeTouchIDRetry;
	}

	public void setPincodeTouchIDRetry(int pincodeTouchIDRetry) {
		// The retry count passes through unchanged, so 0 or a negative value is kept as given.
		this.mPincodeTouchIDRetry = pincodeTouchIDRetry;
	}

	/**
	 * TouchId通常時利用標準取得
	 * @return mPincodeTouchIDUsedStandard
	 */
	public int getPincodeTouchIDUsedStandard() {
		return mPincodeTouchIDUsedStandard;
	}

	/**
	 * TouchId通常時利用標準設定
	 */
	public void setPincodeTouchIDUsedStandard(int pincodeTouchIDUsedStandard) {
		this.mPincodeTouchIDUsedStandard = pincodeTouchIDUsedStandard;
	}

	/**
	 * クライアント接続プロファイルを取得
	 */
	public String getClientConnectionProfile() {
		return mClientConnectionProfile;
	}

	/**
	 * クライアント接続プロファイルを設定
	 * @param clientConnectionProfileParam クライアント接続プロファイル
	 */
	public void setClientConnectionProfile(String clientConnectionProfileParam) {
		// Kept as one opaque string with no parsing here; null is accepted.
		this.mClientConnectionProfile = clientConnectionProfileParam;
	}

	public boolean isPwdExpired() {
		return mPwdExpired;
	}

	public void setPwdExpired(boolean mPwdExpired) {
		this.mPwdExpired = mPwdExpired;
	}


	public boolean isSkipOtherLoginSequense() {
		return mSkipOtherLoginSequense;
	}

	public void setSkipOtherLoginSequense(boolean skipOtherLoginSequense) {
		// Set independently of the error message below; nothing here requires a message when the
		// flag is true.
		this.mSkipOtherLoginSequense = skipOtherLoginSequense;
	}

	public String getSkipOtherLoginSequenseErrorMessage() {
		return mSkipOtherLoginSequenseErrorMessage;
	}

	public void setSkipOtherLoginSequenseErrorMessage(String skipOtherLoginSequenseErrorMessage) {
		this.mSkipOtherLoginSequenseErrorMessage = skipOtherLoginSequenseErrorMessage;
	}

	public boolean isSignatureBlockEnable() {
		return signatureBlockEnable;
	}

	public void setSignatureBlockEnable(boolean signatureBlockEnable) {
		this.signatureBlockEnable = signatureBlockEnable;
	}

	/**
	 * @return mTimeZoneType
	 */
	public int getmTimeZoneType() {
		return mTimeZoneType;
	}

	/**
	 * @param timeZone セットする mTimeZoneType
	 */
	public void setmTimeZoneType(int timeZone) {
		this.mTimeZoneType = timeZone;
	}

	public int getAutoOpenProviderNo() {
		return mAutoOpenProviderNo;
	}

	public void setAutoOpenProviderNo(int mAutoOpenProviderNo) {
		// A fresh instance reads 0, which callers cannot tell apart from an explicit 0.
		this.mAutoOpenProviderNo = mAutoOpenProviderNo;
	}

	/**
	 * @return mAutoOpenStatus
	 */
	public String getAutoOpenStatus() {
		return mAutoOpenStatus;
	}
	/**
	 * @param autoOpenStatus セットする AutoOpenStatus
	 */
	public void setAutoOpenStatus(String autoOpenStatus) {
		// Separate from mStatus; nothing here ties this value to the STATUS_ constants.
		this.mAutoOpenStatus = autoOpenStatus;
	}

	/**
	 * @return displayFormat
	 */
	public int getDisplayFormat() {
		return mDisplayFormat;
	}

	/**
	 * @param displayFormat セットする displayFormat
	 */
	public void setDisplayFormat(int displayFormat) {
		this.mDisplayFormat = displayFormat;
	}

	/**
	 * @return mStorageLevel
	 */
	public int getStorageLevel() {
		return mStorageLevel;
	}

	/**
	 * @param storageLevel セットする storageLevel
	 */
	public void setStorageLevel(int storageLevel) {
		// Stored as given; no range of levels is enforced.
		this.mStorageLevel = storageLevel;
	}
}
