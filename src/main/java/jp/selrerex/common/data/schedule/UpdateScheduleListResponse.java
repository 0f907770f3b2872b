/*
 * Wraps a list of UpdateSchedule entries in a Serializable NetResponse, so the list travels
 * alongside whatever the base response carries. No constructor or initializer sets the list, so it
 * stays null until setUpdateScheduleList is called.
 */
package jp.selrerex.common.data.schedule;

import java.io.Serializable;
import java.util.List;

import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.calendar.UpdateSchedule;

public class UpdateScheduleListResponse
	extends NetResponse
	implements Serializable {
	//===============================================================
	//static field region.
	//===============================================================
	/**シリアル UID*/
	private static final long serialVersionUID = -7769639057343471731L;
	//===============================================================
	//instance field region.
	//===============================================================
	/**更新後スケジュールリスト*/
	private List<UpdateSchedule> mUpdateScheduleList;
	//===============================================================
	//method region.
	//===============================================================
	/**
	 * @return the mUpdateScheduleList
	 */
	public List<UpdateSchedule> getUpdateScheduleList() {
		// Returns null until a list has been set, so callers must check before iterating.
		return mUpdateScheduleList;
	}
	/**
	 * @param pUpdateScheduleList the mUpdateScheduleList to set
	 */
	public void setUpdateScheduleList(List<UpdateSchedule> pUpdateScheduleList) {
		// Stores the caller's list reference itself, null included, so later changes to that list
		// show through the getter.
		mUpdateScheduleList = pUpdateScheduleList;
	}
}
