package jp.selrerex.common.util.function;

/**
 * Gives the value that stands for an object, e.g. the text of an enum constant.
 */
public interface ValueProvider<T> {

    T get();
}
