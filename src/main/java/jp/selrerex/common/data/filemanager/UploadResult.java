package jp.selrerex.common.data.filemanager;

import jp.selrerex.common.data.NetResponse;

/**
 * The reply to a store of attachments in the file manager; its text tells what was stored.
 */
public class UploadResult extends NetResponse {
}
