package jp.selrerex.common.exception;

/**
 * An attachment could not be unpacked.
 */
public class DecompressionException extends ApiException {

    public DecompressionException(String message) {
        super(message);
    }
}
