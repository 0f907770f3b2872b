package jp.selrerex.msteam.repository;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import jp.selrerex.android.data.util.FileUtils;
import jp.selrerex.msteam.presentation.base.CommonFile;
import jp.selrerex.msteam.presentation.base.FileType;

/**
 * What a message has attached: a file of the chat, or a card (its type, such as
 * "application/vnd.microsoft.card.codesnippet", and its content).
 */
public class AttachmentRes implements Serializable, CommonFile {

    @SerializedName("id")
    String id;
    @SerializedName("contentType")
    String type;
    @SerializedName("name")
    String name;
    @SerializedName("content")
    AttachmentContent content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public AttachmentContent getContent() {
        return content;
    }

    @Override
    public String getCommonExtension() {
        return FileUtils.extractExtension(name);
    }

    @Override
    public String getCommonFileID() {
        return id;
    }

    @Override
    public String getCommonFileName() {
        return name;
    }

    @Override
    public FileType getCommonFileType() {
        return FileType.OTHER;
    }

    /** The chat's files are stored encrypted. */
    @Override
    public boolean isEncryption() {
        return true;
    }
}
