package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.NetRequest;

/**
 * 告知スケジュール回答取得リクエストエンティティ
 * ・共通情報にないサーバーが必要とするフィールドは極力
 * 	Flat（抽象化しない）で持つ。
 */
public class ScheduleAnswerRequest extends NetRequest {


	//===============================================================
	//static field region.
	//===============================================================
	/**サービス事業者番号キー*/
	public static final String KEY_PROVIDER_NO = "providerNo";
	/**スケジュールIDキー*/
	public static final String KEY_SCHEDULE_ID = "scheduleID";
	/**ユーザーIDキー*/
	public static final String KEY_USER_ID = "userID";
	/**本人、グループ、リソース以外を指定キー*/
	public static final String KEY_OTHER = "other";
	/**対象日付キー*/
	public static final String KEY_TARGET_DATE = "targetDate";
	/**回答状態キー*/
	public static final String KEY_ANSWER_STATE = "answerState";

	//===============================================================
	//instance field region.
	//===============================================================
	/**サービス事業者番号*/
	private int mProviderNo;
	/**スケジュールID*/
	private String mScheduleId;
	/**ユーザーID*/
	private String mUserId;
	/**本人、グループ、リソース以外を指定*/
	private boolean mOther;
	/**対象日付*/
	private Calendar mTargetDate;
	/**タイムゾーン*/
	private String mTimeZone;
	/**回答状態*/
	private String mAnswerState;

	//===============================================================
	//method region.
	//===============================================================
	/**
	 * コンストラクタ。
	 * @param pServerTag サーバーの通信タグ（識別として）
	 * @param pProviderNo サービス事業者番号
	 * @param pScheduleId スケジュールID
	 */
	public ScheduleAnswerRequest(String pServerTag, int pProviderNo,
			String pScheduleId) {
		// Only the server tag, provider number and schedule ID come from the caller. Every
		// optional field is set to its empty value below. A request sent without further setters
		// carries no user, target date, time zone or answer state, and has other set to false.
		super(pServerTag);
		mProviderNo = pProviderNo;
		mScheduleId = pScheduleId;
		mUserId = null;
		mOther = false;
		mTargetDate = null;
		mTimeZone = null;
		mAnswerState = null;
	}


	/**
	 * 回答状態を取得します。
	 * @return the 回答状態
	 */
	public String getAnswerState() {
		return mAnswerState;
	}
	/**
	 * サービス事業者番号を取得します。
	 * @return the サービス事業者番号
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	/**
	 * スケジュールIDを取得します。
	 * @return the スケジュールID
	 */
	public String getScheduleId() {
		return mScheduleId;
	}
	/**
	 * 対象日付を取得します。
	 * @return the 対象日付
	 */
	public Calendar getTargetDate() {
		// Returns the stored Calendar itself. Calendar is mutable, so changing the returned object
		// changes this request's target date.
		return mTargetDate;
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
	 * 回答状態を設定します。
	 * @param pAnswerState the 回答状態
	 */
	public void setAnswerState(String pAnswerState) {
		mAnswerState = pAnswerState;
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
	 * スケジュールIDを設定します。
	 * @param pScheduleId the スケジュールID
	 */
	public void setScheduleId(String pScheduleId) {
		mScheduleId = pScheduleId;
	}
	/**
	 * 対象日付を設定します。
	 * @param pTargetDate the 対象日付
	 */
	public void setTargetDate(Calendar pTargetDate) {
		// Keeps the caller's Calendar rather than a copy, and null clears the target date.
		mTargetDate = pTargetDate;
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
		// Any string is accepted, including null, and no format is checked here.
		mTimeZone = pTimeZone;
	}
}
