package jp.selrerex.businesschat.models;

import java.io.Serializable;

/**
 * A message of a chat; its text travels encrypted.
 */
public class Message implements Serializable {

    public long id;
    public int user_id;
    public String firstname;
    public String lastname;
    public String text;
    public long created;
}
