package jp.selrerex.businesschat.extendables;

import java.io.Serializable;

/**
 * The part of every chat API reply: its code (2000 for success) and its message.
 */
public class BaseModel implements Serializable {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
