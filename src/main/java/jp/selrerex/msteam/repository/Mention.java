/*
 * Holds one mention's display name, id and type as a plain bean that Jackson fills through its
 * setters, skipping unknown JSON properties; since no key names are mapped, the JSON keys must
 * match the property names, and the class is Serializable.
 */
package jp.selrerex.msteam.repository;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Mention implements Serializable {
    private String mentionDisplayName;
    private String mentionId;
    private String mentionType;

    public String getMentionDisplayName() {
        return mentionDisplayName;
    }

    public String getMentionId() {
        return mentionId;
    }

    public String getMentionType() {
        return mentionType;
    }

    public void setMentionDisplayName(String mentionDisplayName) {
        this.mentionDisplayName = mentionDisplayName;
    }

    public void setMentionId(String mentionId) {
        this.mentionId = mentionId;
    }

    public void setMentionType(String mentionType) {
        this.mentionType = mentionType;
    }
}
