package jp.selrerex.common.data;

/**
 * The kind of a mail folder: ordinary mail, or the drafts that Draft.do serves.
 */
public enum FolderType {
    MAIL,
    DRAFT
}
