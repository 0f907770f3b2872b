package jp.selrerex.common.util.function;

/**
 * Turns a value into another.
 */
public interface Function<T, R> {

    R apply(T value);
}
