package jp.selrerex.common.util.function;

/**
 * A test on a value.
 */
public interface Predicate<T> {

    boolean test(T value);
}
