package jp.selrerex.common.exception;

/**
 * An attachment could not be read.
 */
public class ReadFailException extends ApiException {

    public ReadFailException(String message) {
        super(message);
    }
}
