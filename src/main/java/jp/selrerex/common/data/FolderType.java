package jp.selrerex.common.data;

/**
 * The kind of a mail folder.
 */
public enum FolderType {
    MAIL
}
