package jp.selrerex.android.data.exception;

/**
 * A reply whose status the screen could not accept.
 */
public class ResponseStatusException extends jp.selrerex.common.exception.CommonException {
}
