/*
 * Names the schedule to delete. The provider number and schedule id are set by the constructor,
 * while the user id, target date and time zone are declared with getters only, so they hold null
 * here.
 */
package jp.selrerex.common.data.schedule;

import java.util.Calendar;

import jp.selrerex.common.data.NetRequest;

/**
 * スケジュールの削除リクエストエンティティ
 */
public class RemoveScheduleRequest extends NetRequest {

	/** サービス事業者番号 */
	private int mProviderNo;
	/** スケジュールID */
	private String mScheduleId;
	/** ユーザーID */
	private String mUserId;
	/** 対象日付 */
	private Calendar mTargetDate;
	/** タイムゾーン */
	private String mTimeZone;

	/**
	 * コンストラクタ。
	 * @param pServerTag サーバーの通信タグ（識別として）
	 * @param pProviderNo サービス事業者番号
	 * @param pScheduleId スケジュールID
	 */
	public RemoveScheduleRequest(String pServerTag, int pProviderNo, String pScheduleId) {
		// NetRequest receives the first argument as its single String, the same slot into which
		// the other requests pass their session key.
		super(pServerTag);
		mProviderNo = pProviderNo;
		mScheduleId = pScheduleId;
	}

	public int getProviderNo() {
		return mProviderNo;
	}

	public String getScheduleId() {
		return mScheduleId;
	}

	public String getUserId() {
		return mUserId;
	}

	public Calendar getTargetDate() {
		return mTargetDate;
	}

	public String getmTimeZone() {
		return mTimeZone;
	}
}
