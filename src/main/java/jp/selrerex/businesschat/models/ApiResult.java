package jp.selrerex.businesschat.models;

/**
 * The outcome of an API call and what it gave.
 */
public class ApiResult<T> {

    public enum Status {
        SUCCESS, FAILURE
    }

    private final Status status;
    private T resultData;

    public ApiResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }
}
