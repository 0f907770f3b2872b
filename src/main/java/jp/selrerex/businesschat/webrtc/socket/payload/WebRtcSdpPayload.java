/*
 * Jackson-bound WebRTC signalling payload holding a type, SDP text, a ChatUser and an ICE
 * candidate. Unknown JSON fields are ignored, and public fields plus setters let either Jackson or
 * code fill it.
 */
package jp.selrerex.businesschat.webrtc.socket.payload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import jp.selrerex.businesschat.models.ChatUser;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WebRtcSdpPayload implements Serializable {

  private static final long serialVersionUID = 1L;

  public String type;
  public String sdp; // sdp string data
  public ChatUser user;
  public IceCandidate candidate; // ice candidate

  /**
   * The no-argument constructor lets Jackson create the object before it sets the fields.
   */
  public WebRtcSdpPayload() {
    // nothing to do.
  }

  public IceCandidate getCandidate() {
    return candidate;
  }

  public String getSdp() {
    return sdp;
  }

  public String getType() {
    return type;
  }

  public ChatUser getUser() {
    return user;
  }

  public void setCandidate(IceCandidate candidate) {
    this.candidate = candidate;
  }

  public void setSdp(String sdp) {
    this.sdp = sdp;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUser(ChatUser user) {
    this.user = user;
  }

  @Override
  public String toString() {
    // The full SDP text is included, so the output can be long.
    return "WebRtcSDPPayload [type=" + type + ", sdp=" + sdp + ", user=" + user
        + ", candidate=" + candidate + "]";
  }
}
