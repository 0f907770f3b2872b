package jp.selrerex.common.exception;

/**
 * A failure of the app itself while it handles a reply.
 */
public class AppException extends CommonException {
}
