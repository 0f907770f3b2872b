package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.Calendar;

import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.calendar.CalendarType;

/**
 * スケジュール一覧の取得リクエストエンティティ
 * ・共通情報にないサーバーが必要とするフィールドは極力
 * 	Flat（抽象化しない）で持つ。
 */
public class ScheduleListRequest extends NetRequest
	implements Serializable {

	//===============================================================
	//static field region.
	//===============================================================
	/**
	 * シリアル UID
	 */
	private static final long serialVersionUID = 5426797253741970475L;
	/**
	 * サービス事業者番号キー
	 */
	public static final String KEY_PROVIDER_NO = "providerNo";
	/**
	 * ユーザーIDキー
	 */
	public static final String KEY_USER_ID = "userID";
	/**
	 * 本人、グループ、リソース以外を指定キー
	 */
	public static final String KEY_OTHER = "other";
	/**
	 * 親フォルダIDキー
	 */
	public static final String KEY_FOLDER_ID = "folderID";
	/**
	 * カレンダーの種別キー
	 */
	public static final String KEY_CALENDAR_TYPE = "calendarType";
	/**
	 * ベース開始日付キー
	 */
	public static final String KEY_BASE_BEGIN_DATE = "baseBeginDate";
	/**
	 * ベース終了日付キー
	 */
	public static final String KEY_BASE_END_DATE = "baseEndDate";
	/**
	 * 開始日付キー
	 */
	public static final String KEY_BEGIN_DATE = "beginDate";
	/**
	 * オフセット件数キー
	 */
	public static final String KEY_OFFSET_COUNT = "offsetCount";
	/**
	 * 続きフラグキー
	 */
	public static final String KEY_IS_CONTINUE = "isContinue";
	/**
	 * 現在の通算件数キー
	 */
	public static final String KEY_CURRENT_TOTAL_COUNT = "currentTotalCount";
	/**
	 * Key for the resource flag. Its field is a Boolean object, so unlike the primitive flags it
	 * can be left unset.
	 */
	public static final String KEY_RESOURCE = "resource";

	//===============================================================
	//instance field region.
	//===============================================================
	/**サービス事業者番号*/
	private int mProviderNo;
	/**ユーザーID*/
	private String mUserId;
	/**本人、グループ、リソース以外を指定*/
	private boolean mOther;
	/**親フォルダID*/
	private String mFolderId;
	/**カレンダーの種別*/
	private CalendarType mCalnedarType;
	/**ベース開始日付*/
	private Calendar mBaseBeginDate;
	/**ベース終了日付*/
	private Calendar mBaseEndDate;
	/**開始日付*/
	private Calendar mBeginDate;
	/**オフセット件数*/
	private int mOffsetCount;
	/**続きフラグ*/
	private boolean mIsContinue;
	/**現在の通算件数*/
	private int mCurrentTotalCount;
	/**タイムゾーン*/
	private String mTimeZone;
	/**リソース*/
	private Boolean resource;
	//===============================================================
	//method region.
	//===============================================================
	/**
	 * コンストラクタ。
	 * @param pServerTag サーバーの通信タグ（識別として）
	 * @param pProviderNo サービス事業者番号
	 * @param pBaseBeginDate ベース開始日付
	 * @param pBeginDate 開始日付
	 * @param pCalnedarType カレンダーの種別
	 */
	public ScheduleListRequest(String pServerTag, int pProviderNo,
			Calendar pBaseBeginDate, Calendar pBeginDate, CalendarType pCalnedarType) {
		// The caller supplies the provider number, both start dates and the calendar type, and the
		// remaining fields get empty values below. Nothing here checks the dates or the type for
		// null.
		super(pServerTag);
		mProviderNo = pProviderNo;
		mBaseBeginDate = pBaseBeginDate;
		mBeginDate = pBeginDate;
		mCalnedarType = pCalnedarType;
		mFolderId = null;
		mUserId = null;
		mOther = false;
		mBaseEndDate = null;
		// A new request starts with offset 0, running total 0 and the continue flag cleared.
		// Callers change these through their setters.
		mOffsetCount = 0;
		mIsContinue = false;
		mCurrentTotalCount = 0;
		// resource is not assigned here, so it keeps the field default null until setResource is
		// called.
		mTimeZone = null;
	}
	/**
	 * ベース開始日付を取得します。
	 * @return the ベース開始日付
	 */
	public Calendar getBaseBeginDate() {
		// Returns the stored Calendar itself, so changing it changes this request. The other date
		// getters behave the same way.
		return mBaseBeginDate;
	}
	/**
	 * ベース終了日付を取得します。
	 * @return the ベース終了日付
	 */
	public Calendar getBaseEndDate() {
		return mBaseEndDate;
	}
	/**
	 * 開始日付を取得します。
	 * @return the 開始日付
	 */
	public Calendar getBeginDate() {
		return mBeginDate;
	}
	/**
	 * カレンダーの種別を取得します。
	 * @return the カレンダーの種別
	 */
	public CalendarType getCalnedarType() {
		return mCalnedarType;
	}
	/**
	 * 現在の通算件数を取得します。
	 * @return the 現在の通算件数
	 */
	public int getCurrentTotalCount() {
		return mCurrentTotalCount;
	}
	/**
	 * 親フォルダIDを取得します。
	 * @return the 親フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}
	/**
	 * 続きフラグを取得します。
	 * @return the 続きフラグ
	 */
	public boolean getIsContinue() {
		return mIsContinue;
	}
	/**
	 * オフセット件数を取得します。
	 * @return the オフセット件数
	 */
	public int getOffsetCount() {
		return mOffsetCount;
	}
	/**
	 * サービス事業者番号を取得します。
	 * @return the サービス事業者番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	/**
	 * May return null when setResource was never called. Unboxing the result straight into a
	 * boolean would then throw NullPointerException.
	 */
	public Boolean getResource() {
		return resource;
	}
	/**
	 * ユーザーIDを取得します。
	 * @return the ユーザーID
	 */
	public String getUserId() {
		return mUserId;
	}
	/**
	 * @return the mTimeZone
	 */
	public String getmTimeZone() {
		return mTimeZone;
	}
	/**
	 * 本人、グループ、リソース以外を指定を取得します。
	 * @return the 本人、グループ、リソース以外を指定
	 */
	public boolean isOther() {
		return mOther;
	}
	/**
	 * ベース開始日付を設定します。
	 * @param pBaseBeginDate the ベース開始日付
	 */
	public void setBaseBeginDate(Calendar pBaseBeginDate) {
		// Keeps the caller's Calendar rather than a copy. The other date setters behave the same
		// way.
		mBaseBeginDate = pBaseBeginDate;
	}
	/**
	 * ベース終了日付を設定します。
	 * @param pBaseEndDate the ベース終了日付
	 */
	public void setBaseEndDate(Calendar pBaseEndDate) {
		mBaseEndDate = pBaseEndDate;
	}
	/**
	 * 開始日付を設定します。
	 * @param pBeginDate the 開始日付
	 */
	public void setBeginDate(Calendar pBeginDate) {
		mBeginDate = pBeginDate;
	}
	/**
	 * カレンダーの種別を設定します。
	 * @param pCalnedarType the カレンダーの種別
	 */
	public void setCalnedarType(CalendarType pCalnedarType) {
		mCalnedarType = pCalnedarType;
	}
	/**
	 * 現在の通算件数を設定します。
	 * @param pCurrentTotalCount the 現在の通算件数
	 */
	public void setCurrentTotalCount(int pCurrentTotalCount) {
		mCurrentTotalCount = pCurrentTotalCount;
	}
	/**
	 * 親フォルダIDを設定します。
	 * @param pFolderId the 親フォルダID
	 */
	public void setFolderId(String pFolderId) {
		mFolderId = pFolderId;
	}
	/**
	 * 続きフラグを設定します。
	 * @param pIsContinue the 続きフラグ
	 */
	public void setIsContinue(boolean pIsContinue) {
		mIsContinue = pIsContinue;
	}
	/**
	 * オフセット件数を設定します。
	 * @param pOffsetCount the オフセット件数
	 */
	public void setOffsetCount(int pOffsetCount) {
		mOffsetCount = pOffsetCount;
	}
	/**
	 * 本人、グループ、リソース以外を指定を設定します。
	 * @param pOther the 本人、グループ、リソース以外を指定
	 */
	public void setOther(boolean pOther) {
		mOther = pOther;
	}
	/**
	 * サービス事業者番号を設定します。
	 * @param pProviderNo the サービス事業者番号
	 */
	public void setProviderNo(int pProviderNo) {
		mProviderNo = pProviderNo;
	}
	/**
	 * Null is accepted and puts the flag back to unset.
	 */
	public void setResource(Boolean pResource) {
		resource = pResource;
	}
	/**
	 * ユーザーIDを設定します。
	 * @param pUserId the ユーザーID
	 */
	public void setUserId(String pUserId) {
		mUserId = pUserId;
	}
	/**
	 * @param pTimeZone the mTimeZone to set
	 */
	public void setmTimeZone(String pTimeZone) {
		mTimeZone = pTimeZone;
	}
}
