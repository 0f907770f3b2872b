/*
 * Holds one sticker. Gson annotations map the server's snake_case keys onto the camelCase fields,
 * and the constructor builds a sticker from the database's StickerEntity by copying each field.
 */
package jp.selrerex.businesschat.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.businesschat.models.greendao.StickerEntity;

/**
 * A sticker, as the server lists it and as the database keeps it.
 */
public class StickerItem implements Serializable {

    private Long id;
    private String filename;
    /**
     * Maps the JSON key is_deleted; without the annotation, Gson would look for a key named
     * isDeleted.
     */
    @SerializedName("is_deleted")
    private Integer isDeleted;
    private Long created;
    private String url;
    @SerializedName("organization_id")
    private Integer organizationId;
    @SerializedName("used_times")
    private Integer usedTimes;

    /**
     * Copies each field of the entity. The fields are boxed types, so a null from an entity getter
     * stays null instead of failing on unboxing.
     */
    public StickerItem(StickerEntity entity) {
        id = entity.getId();
        filename = entity.getFilename();
        isDeleted = entity.getIs_deleted();
        created = entity.getCreated();
        url = entity.getUrl();
        organizationId = entity.getOrganization_id();
        usedTimes = entity.getUsedTimes();
    }

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return filename;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Long getCreated() {
        return created;
    }

    public String getUrl() {
        return url;
    }

    public Integer getOrganizationId() {
        return organizationId;
    }

    public Integer getUsedTimes() {
        return usedTimes;
    }
}
