package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.CalendarDay;

/**
 * Response holding per-day CalendarDay entries, the reached-maximum flag and the effective time
 * zone.
 */
public class CalendarListResult
	extends NetResponse
	implements Serializable {

	//===============================================================
	//static field region.
	//===============================================================
	/**
	 * シリアル UID
	 */
	private static final long serialVersionUID = -3938085301493678776L;

	//===============================================================
	//instance field region.
	//===============================================================
	/**
	 * 最大数に達したというフラグ
	 */
	private boolean mReachedMax;
	/**
	 * 有効タイムゾーン
	 */
	private String mEnableTimezone;
	/**
	 * スケジュール件数配列
	 */
	private List<CalendarDay> mCalendars;
	//===============================================================
	//method region.
	//===============================================================
	/**
	 * コンストラクタ。
	 */
	public CalendarListResult(){
		// The list starts empty rather than null. The time zone is not set here and stays null.
		this.mReachedMax = false;
		this.mCalendars = new ArrayList<CalendarDay>();
	}
	/**
	 * 新しい calendaelrデータを追加します。
	 * @param pCalendar 追加対象のcalendar
	 */
	public void addCalendar(CalendarDay pCalendar){
		// setCalendars can store null, so in that case the list is recreated before the add.
		if(this.mCalendars == null){
			this.mCalendars = new ArrayList<CalendarDay>();
		}
		this.mCalendars.add(pCalendar);
	}
	/**
	 * mCalendarsのmCalendarsを取得します。
	 * @return mCalendarsのmCalendars
	 */
	public List<CalendarDay> getCalendars() {
		// Returns the stored list itself, which may be null after setCalendars(null).
		return mCalendars;
	}
	/**
	 * 有効タイムゾーンを取得します。
	 * @return the 有効タイムゾーン
	 */
	public String getmEnableTimezone() {
		return mEnableTimezone;
	}
	/**
	 * 最大数に達したというフラグを取得します。
	 * @return the 最大数に達したというフラグ
	 */
	public boolean isReachedMax() {
		return mReachedMax;
	}
	/**
	 * スケジュール件数配列を設定します。
	 * @param pCalendars the スケジュール件数配列
	 */
	public void setCalendars(List<CalendarDay> pCalendars) {
		// Keeps the caller's list, and later addCalendar calls append to that same object.
		mCalendars = pCalendars;
	}
	/**
	 * 最大数に達したというフラグを設定します。
	 * @param pReachedMax the 最大数に達したというフラグ
	 */
	public void setReachedMax(boolean pReachedMax) {
		mReachedMax = pReachedMax;
	}
	/**
	 * 有効タイムゾーンを設定します。
	 * @param pEnableTimezone the 有効タイムゾーン
	 */
	public void setmEnableTimezone(String pEnableTimezone) {
		mEnableTimezone = pEnableTimezone;
	}
}
