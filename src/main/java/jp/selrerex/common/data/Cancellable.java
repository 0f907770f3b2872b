package jp.selrerex.common.data;

/**
 * A call that can be stopped while it runs.
 */
public interface Cancellable {
    void cancel();
}
