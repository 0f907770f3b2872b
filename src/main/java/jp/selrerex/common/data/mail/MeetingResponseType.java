package jp.selrerex.common.data.mail;

import java.io.Serializable;

/**
 * An answer to a meeting invitation that the service offers: the value sent and its label.
 */
public class MeetingResponseType implements Serializable {

    private final int mType;
    private final String mName;

    public MeetingResponseType(int type, String name) {
        mType = type;
        mName = name;
    }

    public int getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
