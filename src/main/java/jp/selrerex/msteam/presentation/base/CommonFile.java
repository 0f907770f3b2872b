package jp.selrerex.msteam.presentation.base;

/**
 * A file as the file lists show it.
 */
public interface CommonFile {

    String getCommonExtension();

    String getCommonFileID();

    String getCommonFileName();

    FileType getCommonFileType();

    /** Whether the file's content is stored encrypted. */
    boolean isEncryption();
}
