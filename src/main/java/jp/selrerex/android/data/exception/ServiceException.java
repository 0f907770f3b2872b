package jp.selrerex.android.data.exception;

/**
 * The server refused the call, e.g. because it moved (code 298), or the service refused it (219).
 */
public class ServiceException extends ResponseException {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(int code, String text) {
        super(code, text);
    }
}
