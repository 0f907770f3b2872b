/*
 * Describes one folder: its id, its parent's id and its FileInfo entries. Gson reads the keys
 * folder_id, parent_id and files, while Jackson ignores those annotations and binds by accessor
 * name.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileFolder {
    @SerializedName("folder_id")
    String folderId;
    /**
     * FileSearchResponse reads this list and parentId directly, bypassing the getters.
     */
    @SerializedName("files")
    List<FileInfo> mstFile;
    @SerializedName("parent_id")
    String parentId;

    public String getFolderId() {
        return this.folderId;
    }

    public List<FileInfo> getMstFile() {
        return this.mstFile;
    }

    public String getParentId() {
        return this.parentId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setMstFile(List<FileInfo> mstFile) {
        this.mstFile = mstFile;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
