package jp.selrerex.common.data.schedule;

import java.util.Calendar;
import java.util.List;

import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;

/**
 * スケジュールの登録リクエストエンティティ
 * ・共通情報にないサーバーが必要とするフィールドは極力
 * 	Flat（抽象化しない）で持つ。
 */
public class ScheduleRegisterRequest extends NetRequest {

	//===============================================================
	//static field region.
	//===============================================================
	/** サービス事業者番号キー */
	public static final String KEY_PROVIDER_NO = "providerNo";
	/** ユーザーIDキー */
	public static final String KEY_USER_ID = "userID";
	/** リソースIDキー */
	public static final String KEY_RESOURCE_ID = "resourceID";
	/** 親フォルダIDキー */
	public static final String KEY_FOLDER_ID = "folderID";
	/** 開始日付キー */
	public static final String KEY_BEGIN_DATE = "beginDate";
	/** 終了日付キー */
	public static final String KEY_END_DATE = "endDate";
	/** 件名キー */
	public static final String KEY_SUBJECT = "subject";
	/** 場所キー */
	public static final String KEY_PLACE = "place";
	/** メモキー */
	public static final String KEY_MEMO = "memo";
	/** カレンダーの登録種別キー */
	public static final String KEY_CALENDAR_REGISTRATION_TYPE = "calendarRegistrationType";
	/** 部屋IDキー */
	public static final String KEY_ROOM_ID = "roomID";
	/** 開始タイムゾーンキー */
	public static final String KEY_BEGIN_TIMEZONE = "beginTimeZone";
	/** 終了タイムゾーンキー */
	public static final String KEY_END_TIMEZONE = "endTimeZone";

	//===============================================================
	//instance field region.
	//===============================================================
	/** サービス事業者番号 */
	private int mProviderNo;
	/** ユーザーID */
	private List<String> mUserIds;
	/** リソースID */
	private List<String> mResourceIds;
	/** 親フォルダID */
	private String mFolderId;
	/** 開始日付 */
	private Calendar mBeginDate;
	/** 終了日付 */
	private Calendar mEndDate;
	/** 件名 */
	private String mSubject;
	/** 場所 */
	private String mPlace;
	/** メモ */
	private String mMemo;
	/** カレンダーの登録種別 */
	private CalendarRegistrationType mCalendarRegistrationType;
	/** 部屋ID */
	private List<String> mRoomIds;
	/** タイムゾーン */
	private String mTimeZone;
	/** 開始タイムゾーン */
	private String mBeginTimezone;
	/** 終了タイムゾーン */
	private String mEndTimezone;
	/** 区分 */
	private String mClassify;
	/** 編集項目 */
	private String mEditItemName;

	//===============================================================
	//method region.
	//===============================================================

	/**
	 * コンストラクタ。
	 * @param pServerTag サーバーの通信タグ（識別として）
	 * @param pProviderNo サービス事業者番号
	 * @param pBeginDate 開始日付
	 * @param pEndDate 終了日付
	 * @param pBeginTimezone 開始タイムゾーン
	 * @param pEndTimezone 終了タイムゾーン
	 * @param pSubject 件名
	 * @param pPlace 場所
	 * @param pMemo メモ
	 */
	public ScheduleRegisterRequest(String pServerTag, int pProviderNo,
			Calendar pBeginDate, Calendar pEndDate, String pBeginTimezone, String pEndTimezone,
			String pSubject, String pPlace, String pMemo) {
		// The caller supplies the provider number, the begin and end dates with their own time
		// zones, and the subject, place and memo. Nothing here checks them for null or compares
		// the end date with the begin date.
		super(pServerTag);
		mProviderNo = pProviderNo;
		mBeginDate	= pBeginDate;
		mEndDate	= pEndDate;
		mSubject	= pSubject;
		mPlace		= pPlace;
		mMemo		= pMemo;
		mBeginTimezone	= pBeginTimezone;
		mEndTimezone	= pEndTimezone;
		// The user, resource and room ID lists all start null rather than empty. mRoomIds is not
		// assigned here but keeps the field default null, so code reading these lists has to
		// handle null.
		mUserIds = null;
		mResourceIds = null;
		mFolderId = null;
		mCalendarRegistrationType = null;
		// mTimeZone is a separate value from the begin and end time zones set above, and it starts
		// null.
		mTimeZone = null;
		mClassify = null;
		mEditItemName = null;
	}

	/**
	 * 開始日付を取得します。
	 * @return 開始日付
	 */
	public Calendar getBeginDate() {
		// Returns the stored Calendar itself. Calendar is mutable, so changes through the result
		// change this request, and the end date getter behaves the same way.
		return mBeginDate;
	}
	/**
	 * カレンダーの登録種別を取得します。
	 * @return カレンダーの登録種別
	 */
	public CalendarRegistrationType getCalendarRegistrationType() {
		return mCalendarRegistrationType;
	}
	/**
	 * 区分を取得します。
	 * @return 区分
	 */
	public String getClassify() {
		return mClassify;
	}
	/**
	 * 編集項目を取得します。
	 * @return 編集項目
	 */
	public String getEditItemName() {
		return mEditItemName;
	}
	/**
	 * 終了日付を取得します。
	 * @return 終了日付
	 */
	public Calendar getEndDate() {
		return mEndDate;
	}
	/**
	 * 親フォルダIDを取得します。
	 * @return 親フォルダID
	 */
	public String getFolderId() {
		return mFolderId;
	}
	/**
	 * メモを取得します。
	 * @return メモ
	 */
	public String getMemo() {
		return mMemo;
	}
	/**
	 * 場所を取得します。
	 * @return 場所
	 */
	public String getPlace() {
		return mPlace;
	}
	/**
	 * サービス事業者を取得します。
	 * @return サービス事業者
	 */
	public int getProviderNo() {
		return mProviderNo;
	}
	/**
	 * リソースIDを取得します。
	 * @return リソースID
	 */
	public List<String> getResourceIds() {
		// Returns the stored list itself, or null if none was set. The user and room ID getters
		// behave the same way.
		return mResourceIds;
	}
	/**部屋IDを取得します。
	 * @return 部屋ID
	 */
	public List<String> getRoomIds() {
		return mRoomIds;
	}
	/**
	 * 件名を取得します。
	 * @return 件名
	 */
	public String getSubject() {
		return mSubject;
	}
	/**
	 * ユーザーIDを取得します。
	 * @return ユーザーID
	 */
	public List<String> getUserIds() {
		return mUserIds;
	}
	/**
	 * 開始タイムゾーンを取得します。
	 * @return the 開始タイムゾーン
	 */
	public String getmBeginTimezone() {
		return mBeginTimezone;
	}
	/**
	 * 終了タイムゾーンを取得します。
	 * @return the 終了タイムゾーン
	 */
	public String getmEndTimezone() {
		return mEndTimezone;
	}
	/**
	 * タイムゾーンを取得します。
	 * @return the タイムゾーン
	 */
	public String getmTimeZone() {
		return mTimeZone;
	}
	/**
	 * 開始日付を設定します。
	 * @param pBeginDate 開始日付
	 */
	public void setBeginDate(Calendar pBeginDate) {
		// Keeps the caller's Calendar rather than a copy, and null clears the begin date.
		mBeginDate = pBeginDate;
	}
	/**
	 * カレンダーの登録種別を設定します。
	 * @param pCalendarRegistrationType カレンダーの登録種別
	 */
	public void setCalendarRegistrationType(
			CalendarRegistrationType pCalendarRegistrationType) {
		// Null is accepted and leaves the registration type unset, which is also its initial
		// value.
		mCalendarRegistrationType = pCalendarRegistrationType;
	}
	/**
	 * 区分を設定します。
	 * @param pClassify 区分
	 */
	public void setClassify(String pClassify) {
		mClassify = pClassify;
	}
	/**
	 * 編集項目を設定します。
	 * @param pEditItemName 編集項目
	 */
	public void setEditItemName(String pEditItemName) {
		mEditItemName = pEditItemName;
	}
	/**
	 * 終了日付を設定します。
	 * @param pEndDate 終了日付
	 */
	public void setEndDate(Calendar pEndDate) {
		mEndDate = pEndDate;
	}
	/**
	 * 親フォルダIDを設定します。
	 * @param pFolderId 親フォルダID
	 */
	public void setFolderId(String pFolderId) {
		mFolderId = pFolderId;
	}

	/**
	 * メモを設定します。
	 * @param pMemo メモ
	 */
	public void setMemo(String pMemo) {
		mMemo = pMemo;
	}
	/**
	 * 場所を設定します。
	 * @param pPlace 場所
	 */
	public void setPlace(String pPlace) {
		mPlace = pPlace;
	}
	/**
	 * サービス事業者を設定します。
	 * @param pProviderNo サービス事業者
	 */
	public void setProviderNo(int pProviderNo) {
		mProviderNo = pProviderNo;
	}
	/**
	 * リソースIDを設定します。
	 * @param pResourceIds リソースID
	 */
	public void setResourceIds(List<String> pResourceIds) {
		// Keeps the caller's list rather than a copy, so later changes to that list show up in
		// this request. The user and room ID setters do the same.
		mResourceIds = pResourceIds;
	}
	/**
	 * 部屋IDを設定します。
	 * @param pRoomIds 部屋ID
	 */
	public void setRoomIds(List<String> pRoomIds) {
		mRoomIds = pRoomIds;
	}
	/**
	 * 件名を設定します。
	 * @param pSubject 件名
	 */
	public void setSubject(String pSubject) {
		mSubject = pSubject;
	}
	/**
	 * ユーザーIDを設定します。
	 * @param pUserIds ユーザーID
	 */
	public void setUserIds(List<String> pUserIds) {
		mUserIds = pUserIds;
	}
	/**
	 * 開始タイムゾーンを設定します。
	 * @param pBeginTimezone 開始タイムゾーン
	 */
	public void setmBeginTimezone(String pBeginTimezone) {
		mBeginTimezone = pBeginTimezone;
	}
	/**
	 * 終了タイムゾーンを設定します。
	 * @param pEndTimezone 終了タイムゾーン
	 */
	public void setmEndTimezone(String pEndTimezone) {
		mEndTimezone = pEndTimezone;
	}
	/**
	 * タイムゾーンを設定します。
	 * @param pTimeZone タイムゾーン
	 */
	public void setmTimeZone(String pTimeZone) {
		mTimeZone = pTimeZone;
	}
}
