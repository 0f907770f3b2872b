package jp.selrerex.common.exception;

/**
 * A reply lacks an element that its call requires.
 */
public class ParseException2 extends ParseException {

    public ParseException2(String message) {
        super(message);
    }
}
