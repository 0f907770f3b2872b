package jp.selrerex.businesschat.webrtc.socket.payload;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * An ICE candidate of a call, as the signalling messages carry it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IceCandidate implements Serializable {

    public String sdpMid;
    public int sdpMLineIndex;
    public String candidate;
}
