package jp.selrerex.common.data.convert;

/**
 * The formats the server converts attachments to for viewing.
 */
public enum ConvertFormat {
    JPEG,
    SVGT,
    PDF
}
