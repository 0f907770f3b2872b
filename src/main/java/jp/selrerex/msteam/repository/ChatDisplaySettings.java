/*
 * A Jackson-bound bean holding five string fields of chat display settings, read and written
 * through plain getters and setters.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * JSON keys with no matching property are skipped instead of failing deserialization, so extra
 * server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatDisplaySettings {

	String displayName;
	String ids;
	String messSend;
	String messShow;
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	String types;

	public ChatDisplaySettings() {
		super();
	}

	public String getMessSend() {
		return messSend;
	}

	public void setMessSend(String messSend) {
		this.messSend = messSend;
	}

	public String getMessShow() {
		return messShow;
	}

	public void setMessShow(String messShow) {
		this.messShow = messShow;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

}
