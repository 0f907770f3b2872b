/*
 * Carries the values for updating one schedule. The constructor fixes the provider, the schedule
 * ID, the begin and end dates with their time zones, the subject, the place and the memo.
 * Classify, edit item name and user ID are set afterwards through setters.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.NetRequest;

/**
 * スケジュールの更新リクエストエンティティ
 */
public class UpdateScheduleRequest extends NetRequest {

	/** サービス事業者番号 */
	private int mProviderNo;
	/** スケジュールID */
	private String mScheduleId;
	/** 開始日付 */
	private Calendar mBeginDate;
	/** 終了日付 */
	private Calendar mEndDate;
	/** 開始タイムゾーン */
	private String mBeginTimezone;
	/** 終了タイムゾーン */
	private String mEndTimezone;
	/** 件名 */
	private String mSubject;
	/** 場所 */
	private String mPlace;
	/** メモ */
	private String mMemo;
	/** タイムゾーン */
	private String mTimeZone;
	/** 区分 */
	private String mClassify;
	/** 編集項目 */
	private String mEditItemName;
	/** ユーザーID */
	private String mUserId;

	/**
	 * コンストラクタ。
	 * @param pServerTag サーバーの通信タグ（識別として）
	 * @param pProviderNo サービス事業者番号
	 * @param pScheduleId スケジュールID
	 */
	public UpdateScheduleRequest(String pServerTag, int pProviderNo, String pScheduleId,
			Calendar pBeginDate, Calendar pEndDate, String pBeginTimezone, String pEndTimezone,
			String pSubject, String pPlace, String pMemo) {
		// The server tag goes to NetRequest's constructor, the same argument that ServiceRequest
		// fills with a session ID.
		super(pServerTag);
		mProviderNo = pProviderNo;
		mScheduleId = pScheduleId;
		// The Calendar references are stored as given, so a caller that changes them later changes
		// this request too.
		mBeginDate = pBeginDate;
		mEndDate = pEndDate;
		mBeginTimezone = pBeginTimezone;
		mEndTimezone = pEndTimezone;
		mSubject = pSubject;
		mPlace = pPlace;
		mMemo = pMemo;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getScheduleId() {
		return mScheduleId;
	}

	public Calendar getBeginDate() {
		return mBeginDate;
	}

	public Calendar getEndDate() {
		return mEndDate;
	}

	public String getmBeginTimezone() {
		return mBeginTimezone;
	}

	public String getmEndTimezone() {
		return mEndTimezone;
	}

	public String getSubject() {
		return mSubject;
	}

	public String getPlace() {
		return mPlace;
	}

	public String getMemo() {
		return mMemo;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}

	public String getClassify() {
		return mClassify;
	}

	/**
	 * Classify, edit item name and user ID stay null unless their setters are called, because the
	 * constructor does not take them.
	 */
	public void setClassify(String pClassify) {
		mClassify = pClassify;
	}

	public String getEditItemName() {
		return mEditItemName;
	}

	public void setEditItemName(String pEditItemName) {
		mEditItemName = pEditItemName;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String pUserId) {
		mUserId = pUserId;
	}
}
