/*
 * Describes one stored file with its ids, name, MIME type, audit fields and size, and adapts it to
 * the CommonFile view used by the presentation layer. The CommonFile methods derive the extension,
 * id, name and category from these fields, and the category combines the fileType string, the MIME
 * type and the file name. Gson maps the snake_case keys, and Jackson skips unknown ones.
 */
package jp.selrerex.msteam.repository.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.data.util.FileUtils;
import jp.selrerex.msteam.presentation.base.CommonFile;
import jp.selrerex.msteam.presentation.base.FileType;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileInfo implements Serializable, CommonFile {
    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("created_time")
    public String createdTime;
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("file_name")
    public String fileName;
    @SerializedName("file_type")
    public String fileType;
    @SerializedName("mime_type")
    public String mimeType;
    @SerializedName("modified_by")
    public String modifiedBy;
    @SerializedName("modified_time")
    public String modifiedTime;
    @SerializedName("size")
    public int size;

    /**
     * Sets only id, name and type, so mimeType stays null and size stays 0 until set; a file built
     * with fileType "file" needs setMimeType before getCommonFileType is called, since that method
     * dereferences mimeType.
     */
    public FileInfo(String fileId, String fileName, String fileType) {
        this.fileId = fileId;
        this.fileName = fileName;
        this.fileType = fileType;
    }

    @Override
    public String getCommonExtension() {
        // The extension is taken from the file name alone, not from the MIME type.
        return FileUtils.extractExtension(this.fileName);
    }

    @Override
    public String getCommonFileID() {
        return this.fileId;
    }

    @Override
    public String getCommonFileName() {
        return this.fileName;
    }

    // Classifies plain files by MIME type prefix; GIF images are told apart by their file name
    @Override
    public FileType getCommonFileType() {
        // The checks run in the order video, audio, image, so the first matching MIME prefix wins;
        // for example, fileType "file" with mimeType "image/gif" and name "a.GIF" gives GIF.
        if (this.fileType.equals("file") && this.mimeType.startsWith("video")) {
            return FileType.VIDEO;
        }
        if (this.fileType.equals("file") && this.mimeType.startsWith("audio")) {
            return FileType.AUDIO;
        }
        if (this.fileType.equals("file") && this.mimeType.startsWith("image")) {
            return (this.fileName.endsWith("gif") || this.fileName.endsWith("GIF")) ? FileType.GIF : FileType.PHOTO;
        } else if (this.fileType.equals("package")) {
            return FileType.PACKAGE;
        } else {
            return FileType.OTHER;
        }
    }

    @Override
    public boolean isEncryption() {
        // Every instance reports itself as encrypted, regardless of its fields.
        return true;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getCreatedTime() {
        return this.createdTime;
    }

    public String getFileId() {
        return this.fileId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileType() {
        return this.fileType;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getModifiedBy() {
        return this.modifiedBy;
    }

    public String getModifiedTime() {
        return this.modifiedTime;
    }

    public int getSize() {
        return this.size;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
