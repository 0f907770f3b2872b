package jp.selrerex.common.data.convert;

/**
 * A conversion the server offers for an attachment.
 */
public class ConvertMethod {

    private final ConvertFormat mMethod;

    public ConvertMethod(ConvertFormat method) {
        mMethod = method;
    }

    public ConvertFormat getMethod() {
        return mMethod;
    }
}
