package jp.selrerex.common.data.edit;

/**
 * A cloud service that edits an attachment.
 */
public class EditMethod {
}
