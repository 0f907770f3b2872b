/*
 * Jackson-bound payload for one member, holding a name, a mute flag stored as a string and a
 * ChatUser; unknown JSON fields are ignored.
 */
package jp.selrerex.businesschat.webrtc.socket.payload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.ChatUser;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MemberPayload implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String mute;

    public ChatUser user;

    public String getName() {
        return name;
    }

    public ChatUser getUser() {
        return user;
    }

    public boolean isMute() {
        // True only when mute is exactly "1"; any other value reads as not muted.
        return mute.equals("1");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUser(ChatUser user) {
        this.user = user;
    }

}
