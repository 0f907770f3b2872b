package jp.selrerex.common.data.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.selrerex.common.data.FunctionInfo;
import jp.selrerex.common.data.badge.BadgeModel;
import jp.selrerex.common.util.StringUtil;

/**
 * サービス情報EntityItem
 *
 *
 */
public class ServiceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 未定義ID */
	public static final int UNDEFINED_SERVICE_ID = -1;

	/** プロバイダNoが未設定の場合の値 */
	public static final int UNDEFINED_PROVIDER_NO = -1;

	/** 一度に追加できる宛先最大数が未設定の場合の値 */
	public static final int UNDEFINED_PROVIDER_MAX_RECIPIENT = -1;

	/** サービス名 */
	private String mName;
	/** サービスURI */
	private String mUri;
	/** アイコンID */
	private String mIconId;
	/** プロバイダNo */
	private int mProviderNo;
	/** サーバー側でのサービス固有のID */
	private int mServiceId;
	/** サービス表示設定 */
	private boolean mVisibleService = true;
	/** パラメータ */
	private Map<String, String> mParams = new HashMap<String, String>();
	/** 一度に追加できる宛先最大数 */
	private int maxRecipient;
	/** メールアドレス */
	private String mMailAddress;
	/** お知らせのプロバイダNo */
	private int announceProviderNo;
	/** メールのプロバイダNo */
	private int mailProviderNo;
	/** スケジュールのプロバイダNo */
	private int scheduleProviderNo;
	/** 利用可能な機能リスト */
	private List<FunctionInfo> mAvailableFunctions;
	/** 名刺画像最大アップロードサイズ */
	private int bizCardImageMaxUploadFilesize = 0;
	/** OCRの利用可否 */
	private String enableOCR = null;
	/** 名刺画像取込の利用可否 */
	private String enableImportBizCardImage = null;
	/** バッジを表示するか否か */
	private boolean enableBadge;
	/** バッジモデル */
	private BadgeModel badgeModel;
	/** プライベートグループ利用の有無 */
	private boolean enablePrivateGroup;

	/**
	 * コンストラクタ
	 * @param uri サービスURI
	 * @param name サービス名
	 */
	public ServiceItem(String uri, String name) {
		// The provider number starts as UNDEFINED_PROVIDER_NO (-1).
		this(uri, name, UNDEFINED_PROVIDER_NO);
	}

	/**
	 * コンストラクタ
	 * @param uri サービスURI
	 * @param name サービス名
	 * @param providerNo プロバイダNo
	 */
	public ServiceItem(String uri, String name, int providerNo) {
		// The service ID is UNDEFINED_SERVICE_ID, params stay the empty default map and the
		// service is visible.
		this(uri, name, providerNo, UNDEFINED_SERVICE_ID, null, true );
	}

	/**
	 * コンストラクタ
	 * @param uri サービスURI
	 * @param name サービス名
	 * @param providerNo プロバイダNo
	 * @param serviceId サーバー側でのサービス固有のID
	 * @param params パラメータ一覧のMap
	 * @param visibleService サービス表示設定
	 */
	public ServiceItem(String uri, String name, int providerNo, int serviceId, Map<String, String> params, boolean visibleService) {
		mUri = uri;
		mName = name;
		mProviderNo = providerNo;
		mServiceId = serviceId;
		// Stays null until setAvailableFunctions is called, so getAvailableFunctions can return
		// null.
		mAvailableFunctions = null;

		mVisibleService = visibleService;

		// A null map keeps the empty HashMap from the field initialiser, so mParams is never null.
		// A non-null map is stored as is, not copied, so later changes through either reference
		// are seen by both.
		if(params != null) {
			mParams = params;
		}
	}

	/**
	 * Follows the constructor's rule: null becomes a fresh empty map, so getParam and setParam
	 * never hit a null map.
	 */
	private void setParams(Map<String, String> params) {
		if(params == null) {
			mParams = new HashMap<String, String>();
		} else {
			mParams = params;
		}
	}

	@Override
	public ServiceItem clone() {
		// Only URI, name, provider number, service ID, visibility, icon ID and the badge flag
		// carry over. Every other field starts at its default, such as maxRecipient 0 and
		// enableOCR null. The params map is passed by reference, so the clone and this item share
		// one map.
		ServiceItem si = new ServiceItem(getUri(), getName(), getProviderNo(), getServiceId(), mParams, isVisibleService());
		si.setIconId(getIconId());
		si.setEnableBadge(isEnableBadge());
		return si;
	}

	/**
	 * サービス名を取得する。
	 * @return サービス名
	 */
	public String getName() {
		return mName;
	}

	/**
	 * サービスURIを取得する。
	 * @return サービスURI
	 */
	public String getUri() {
		return mUri;
	}

	/**
	 * アイコン取得する
	 * @return アイコン
	 */
	public String getIconId() {
		return mIconId;
	}

	/**
	 * プロバイダNoを取得する。
	 * @return プロバイダNo
	 */
	public int getProviderNo() {
		return mProviderNo;
	}

	/**
	 * サーバー側でのサービス固有のIDを取得する。
	 * @return サービスID
	 */
	public int getServiceId() {
		return mServiceId;
	}

	/**
	 * サービスを表示するかを判定する。
	 * @return true:表示する
	 */
	public boolean isVisibleService() {
		return mVisibleService;
	}

	/**
	 * パラメータを取得する。
	 * @param key キー（パラメータ名）
	 * @return パラメータ値
	 */
	public String getParam(String key) {
		// Returns null for a key that was never set.
		return mParams.get(key);
	}

	/**
	 * 送信最大数を取得する。
	 * @return 送信最大数
	 */
	public int getMaxRecipient() {
		// This is 0 when never set, not UNDEFINED_PROVIDER_MAX_RECIPIENT. The XML parser passes -1
		// when the attribute is absent.
		return maxRecipient;
	}

	/**
	 * メールアドレスを取得する。
	 * @return メールアドレス
	 */
	public String getMailAddress() {
		return mMailAddress;
	}

	/**
	 * プロバイダNoを設定する。
	 * @param mailProviderNo プロバイダNo
	 */
	public void setMailProviderNo(int mailProviderNo) {
		this.mailProviderNo = mailProviderNo;
	}

	/**
	 * プロバイダNoを取得する。
	 * @return プロバイダNo
	 */
	public int getMailProviderNo() {
		return mailProviderNo;
	}

	/**
	 * 一度に追加できる宛先最大数を設定する。
	 * @param max 一度に追加できる宛先最大数
	 */
	public void setMaxRecipient(int max) {
		maxRecipient = max;
	}

	/**
	 * キー(パラメータ名)と値(パラメータ値)を指定し、値を設定する。
	 * @param key キー（パラメータ名）
	 * @param value 値（パラメータ値）
	 */
	public void setParam(String key, String value) {
		mParams.put(key, value);
	}

	/**
	 * サービス名を設定する。
	 * @param name サービス名
	 */
	public void setName(String name) {
		mName = name;
	}

	/**
	 * サービス表示設定を設定する。
	 * @param visible サービス表示設定
	 */
	public void setVisibleService(boolean visible) {
		mVisibleService = visible;
	}

	/**
	 * メールアドレスを設定する。
	 * @param mAddress メールアドレス
	 */
	public void setMailAddress(String mAddress) {
		mMailAddress = mAddress;
	}

	/**
	 * アイコンを設定する。
	 * @param icon
	 */
	public void setIconId(String icon) {
		mIconId = icon;
	}

	/**
	 * お知らせのプロバイダNoを設定する
	 * @param providerNo お知らせのプロバイダNo
	 */
	public void setAnnounceProviderNo(int providerNo) {
		announceProviderNo = providerNo;
	}

	/**
	 * お知らせのプロバイダNoを取得する
	 * @return お知らせのプロバイダNo
	 */
	public int getAnnounceProviderNo() {
		return announceProviderNo;
	}

	/**
	 * スケジュールのプロバイダNoを設定する
	 * @param providerNo スケジュールのプロバイダNo
	 */
	public void setScheduleProviderNo(int providerNo) {
		scheduleProviderNo = providerNo;
	}

	/**
	 * スケジュールのプロバイダNoを取得する
	 * @return スケジュールのプロバイダNo
	 */
	public int getScheduleProviderNo() {
		return scheduleProviderNo;
	}

	/**
	 * 利用可能な機能リストを取得します.
	 * 機能リストの詳細は{@link FunctionInfo}を参照してください.
	 * @return List<FunctionInfo>
	 */
	public List<FunctionInfo> getAvailableFunctions() {
		return mAvailableFunctions;
	}

	/**
	 * 利用可能な機能リストを設定します.
	 * @param availableFunctions
	 */
	public void setAvailableFunctions(List<FunctionInfo> availableFunctions) {
		this.mAvailableFunctions = availableFunctions;
	}

	/**
	 * 名刺画像最大アップロードサイズを設定する
	 * @param bizCardImageMaxUploadFilesize 名刺画像最大アップロードサイズ
	 */
	public void setBizCardImageMaxUploadFilesize(int bizCardImageMaxUploadFilesize) {
		this.bizCardImageMaxUploadFilesize = bizCardImageMaxUploadFilesize;
	}

	/**
	 * 名刺画像最大アップロードサイズを取得する
	 * @return 名刺画像最大アップロードサイズ
	 */
	public int getBizCardImageMaxUploadFilesize() {
		return bizCardImageMaxUploadFilesize;
	}

	/**
	 * OCRの利用可否を設定する
	 * @param enableOCR OCRの利用可否
	 */
	public void setEnableOCR(String enableOCR) {
		this.enableOCR = enableOCR;
	}

	/**
	 * OCRの利用可否を取得する
	 * @return OCRの利用可否
	 */
	public String getEnableOCR() {
		return enableOCR;
	}

	/**
	 * バッジ表示フラグを設定する
	 * @param enableBadge バッジ表示フラグ
	 */
	public void setEnableBadge(boolean enableBadge) {
		this.enableBadge = enableBadge;
	}

	/**
	 * バッジ表示フラグを取得する
	 * @return バッジ表示フラグ
	 */
	public boolean isEnableBadge() {
		return enableBadge;
	}

	/**
	 * バッジモデル情報を設定する
	 * @param badgeModel バッジモデル
	 */
	public void setBadgeModel(BadgeModel badgeModel) {
		this.badgeModel = badgeModel;
	}

	/**
	 * バッジモデル情報を取得する
	 * @return バッジモデル
	 */
	public BadgeModel getBadgeModel() {
		return badgeModel;
	}

	/**
	 * プライベートグループの利用有無を設定する
	 * @param enablePrivateGroup プライベートグループの利用有無
	 */
	public void setEnablePrivateGroup(boolean enablePrivateGroup) {
		this.enablePrivateGroup = enablePrivateGroup;
	}

	/**
	 * プライベートグループの利用有無を返す
	 * @return プライベートグループの利用有無
	 */
	public boolean isEnablePrivateGroup() {
		return enablePrivateGroup;
	}

	/**
	 * 名刺画像取込の利用可否を設定します。
	 * @param enableImportBizCardImage 名刺画像取込の利用可否
	 */
	public void setEnableImportBizCardImage(String enableImportBizCardImage) {
		this.enableImportBizCardImage = enableImportBizCardImage;
	}

	/**
	 * 名刺画像取込の利用可否を取得します。
	 * @return 名刺画像取込の利用可否
	 */
	public String isEnableImportBizCardImage() {
		// Returns the raw string, or null when never set, rather than a boolean.
		return enableImportBizCardImage;
	}

	/**
	 * Copies only some fields from item. A null or empty name keeps the current name, but the icon
	 * ID is copied even when it is null. URI, provider number, service ID, max recipients, mail
	 * address, badge, upload size and feature fields stay unchanged.
	 */
	public void updateItem(ServiceItem item) {
		String name = item.getName();
		if (!StringUtil.isEmpty(name)) {
			this.setName(name);
		}
		this.setIconId(item.getIconId());
		this.setVisibleService(item.isVisibleService());
		// Takes item's map by reference, so both items share it afterwards and setParam on one
		// shows in the other.
		this.setParams(item.mParams);
		this.setAnnounceProviderNo(item.getAnnounceProviderNo());
		this.setMailProviderNo(item.getMailProviderNo());
		this.setScheduleProviderNo(item.getScheduleProviderNo());
	}
}
