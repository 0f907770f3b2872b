package jp.selrerex.common.data.mail;

/**
 * What a tap on an attachment leads to.
 */
public enum AttachEventType {
    OPEN_ZIP_EXPAND,
    NOT_SUPPORT,
    DO_DOWNLOAD,
    DO_CONVERT_TO_JPEG_OR_SVGT,
    DO_CONVERT_TO_PDF,
    SHOW_MULTI_CHOOSE,
    GET_UPLOAD_FILE_SERVICES
}
