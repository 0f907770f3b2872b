package jp.selrerex.common.data.schedule;

import java.io.Serializable;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.Schedule;

/**
 * スケジュールクラス用の電文変換クラス
 * サーバーとデータをやり取りするために使うクラス
 * 各電文のメインな情報はこのクラスのフィールドが持つ
 * ようにする
 */
public class ScheduleHolder
	extends NetResponse
	implements Serializable {

	//================================================================
	//static field region.
	//================================================================
	/**シリアル UID*/
	private static final long serialVersionUID = -5326760881081988863L;

	//================================================================
	//instance field region.
	//================================================================
	/**スケジュール情報*/
	private Schedule mSchedule;

	//================================================================
	//method region.
	//================================================================
	/**
	 * constuctor.
	 */
	public ScheduleHolder() {
		// The schedule stays null until setSchedule is called, so getSchedule on a holder that was
		// never filled returns null.
		super();
		mSchedule = null;
	}

	/**
	 * スケジュール情報を返します。
	 * @return Returns the schedule.
	 */
	public Schedule getSchedule() {
		return mSchedule;
	}

	/**
	 * スケジュール情報を設定します。
	 * @param pSchedule The schedule to set.
	 */
	public void setSchedule(Schedule pSchedule) {
		// Keeps the given Schedule instance itself, and null empties the holder again.
		mSchedule = pSchedule;
	}
}
