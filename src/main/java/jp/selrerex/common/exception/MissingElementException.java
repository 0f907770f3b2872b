package jp.selrerex.common.exception;

/**
 * A reply lacks an element that its call requires.
 */
public class MissingElementException extends ParseException {

    public MissingElementException(String message) {
        super(message);
    }
}
