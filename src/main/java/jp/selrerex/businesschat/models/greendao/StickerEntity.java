/*
 * Holds one row of STICKERS, with every field boxed so that a NULL column stays null. StickersDao
 * fills it through the setters and reads it through the getters.
 */
package jp.selrerex.businesschat.models.greendao;

/**
 * Entity mapped to table STICKERS.
 */
public class StickerEntity {

    /**
     * Null until the row is inserted, when StickersDao writes the new row id here.
     */
    private Long id;
    private String filename;
    private Integer is_deleted;
    private Long created;
    private String url;
    private Integer organization_id;
    private Integer usedTimes;

    /**
     * StickersDao.readEntity creates an empty entity with this, then sets each field from the
     * cursor.
     */
    public StickerEntity() {
    }

    /**
     * Parameters follow the column order of STICKERS, from _id to USED_TIMES.
     */
    public StickerEntity(Long id, String filename, Integer is_deleted, Long created, String url,
                         Integer organization_id, Integer usedTimes) {
        this.id = id;
        this.filename = filename;
        this.is_deleted = is_deleted;
        this.created = created;
        this.url = url;
        this.organization_id = organization_id;
        this.usedTimes = usedTimes;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public Integer getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(Integer is_deleted) {
        this.is_deleted = is_deleted;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getOrganization_id() {
        return organization_id;
    }

    public void setOrganization_id(Integer organization_id) {
        this.organization_id = organization_id;
    }

    public Integer getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(Integer usedTimes) {
        this.usedTimes = usedTimes;
    }
}
