/*
 * Holds one chat user as the chat server sends it. Jackson reads the fields directly and skips
 * unknown JSON properties.
 */
package jp.selrerex.businesschat.models;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A user of the chat, as the chat server describes one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class ChatUser implements Serializable {

    /**
     * Getters are hidden from Jackson, so JSON keys bind by field name, such as firstname and
     * organization_id.
     */
    public int id;
    public String firstname;
    public String lastname;
    public String image;
    public int organization_id;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstname;
    }

    public String getLastName() {
        return lastname;
    }

    public String getImage() {
        return image;
    }
}
