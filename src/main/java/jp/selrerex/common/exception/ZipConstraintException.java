package jp.selrerex.common.exception;

/**
 * A zip attachment breaks the limits on its files.
 */
public class ZipConstraintException extends ApiException {

    public ZipConstraintException(String message) {
        super(message);
    }
}
