/*
 * A chat message model that extends Attachment with two additions: the latest child message and a
 * local expanded flag. The latest child is bound to the same JSON key for both Gson and Jackson,
 * so either parser fills it from one payload. toString reads the inherited fields directly and
 * appends these additions, giving a single-line dump for logging.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatMessage extends Attachment{
	
	/**
	 * Both annotations name the key child_message_latest, so the Java name childMessageLatest
	 * never appears in the JSON; a rename must keep the two annotations in step.
	 */
	@SerializedName("child_message_latest")
	@JsonProperty("child_message_latest")
	private Attachment childMessageLatest;

	@Override
	public String toString() {
		// Most values are inherited fields read directly, so this method relies on them being
		// visible from this package; the text and child list are read through getters.
		return "Message [isMe=" + isMe + ", isFailed=" + isFailed + ", id=" + id + ", chat_id=" + chatId
				+ ", user_id=" + userId + ", firstname=" + firstName + ", lastname=" + lastName
				+ ", image=" + image + ", text=" + getText() + ", file_id=" + fileId + ", thumb_id=" + thumbId
				+ ", longitude=" + longitude + ", latitude=" + latitude + ", type=" + type
				+ ", created=" + created + ", modified=" + modified + ", root_id=" + rootId
				+ ", parent_id=" + parentId + ", child_list=" + getChildListReply()
				+ ", is_deleted=" + isDeleted + ", image_thumb=" + imageThumb
				+ ", attributes=" + attributes + ", textWidth=" + textWidth + ", timeWidth="
				+ timeWidth + ", read_count=" + readCount + ", user=" + user
				+ ", call_incomming_userid="+callInComingUserId + ", call_calling_userid="+callCallingUserId
				+ ", call_status="+ callStatus + ", call_time_text=" + callTimeText
				+ ", containsLinkClickAble=" + containsLinkClickAble + ", isViewOpen=" + isViewOpen
				+ ", childMessageLatest=" + childMessageLatest + ", reactionRes="+reactionRes.toString()
				+ ", importance=" + importance + ", subject=" + subject +"]";
	}
	
	public Attachment getChildMessageLatest() {
		return childMessageLatest;
	}

	public void setChildMessageLatest(Attachment childMessageLatest) {
		this.childMessageLatest = childMessageLatest;
	}
	
	/**
	 * This flag carries no JSON annotation, starts as false, and is changed only through
	 * setExpandedParent.
	 */
	boolean isExpandedParent;
	
	public boolean isExpandedParent() {
		return isExpandedParent;
	}

	public void setExpandedParent(boolean isExpandedParent) {
		this.isExpandedParent = isExpandedParent;
	}
}
