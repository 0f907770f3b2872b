/*
 * Holds one list of UpdateSchedule entries on a Serializable NetResponse, with the same field and
 * accessors as UpdateScheduleListResponse. The list starts null and is only ever replaced whole
 * through the setter, so a response counts as filled once setUpdateScheduleList has run.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.UpdateSchedule;

/**
 * モバイルスケジュールエンティティ
 */
public class UpdateScheduleResult
	extends NetResponse
	implements Serializable {
	//===============================================================
	//static field region.
	//===============================================================
	/**シリアル UID*/
	private static final long serialVersionUID = 8983052847258639988L;
	//===============================================================
	//instance field region.
	//===============================================================
	/**更新後スケジュールリスト*/
	private List<UpdateSchedule> mUpdateScheduleList;
	//===============================================================
	//method region.
	//===============================================================
	/**
	 * mUpdateScheduleListのmUpdateScheduleListを取得します。
	 * @return mUpdateScheduleListのmUpdateScheduleList
	 */
	public List<UpdateSchedule> getUpdateScheduleList() {
		// Null until set; callers can tell an unset list from an empty one only by this null.
		return mUpdateScheduleList;
	}
	/**
	 * mUpdateScheduleListのmUpdateScheduleListを設定します。
	 * @param pUpdateScheduleList 設定する mUpdateScheduleListのmUpdateScheduleList
	 */
	public void setUpdateScheduleList(List<UpdateSchedule> pUpdateScheduleList) {
		// Keeps the passed reference as is, so this result and the caller share one list.
		mUpdateScheduleList = pUpdateScheduleList;
	}
}
