package jp.selrerex.common.data;

/**
 * How an offset into a folder is counted; UNKNOWN leaves it to the server.
 */
public enum OffsetType {
    UNKNOWN
}
