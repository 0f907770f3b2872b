/*
 * Wraps a list so that filter and map can be chained. Each step copies the kept or converted items
 * into a fresh list and wraps that, and the last call returns yet another copy.
 */
package jp.selrerex.common.util.stream;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.util.function.Function;
import jp.selrerex.common.util.function.Predicate;

/**
 * Filters and maps a list step by step, each step giving a new query.
 */
public class StreamQuery<T> {

    /**
     * Never changed here; every step builds a new list instead.
     */
    private final List<T> mList;

    public StreamQuery(List<T> list) {
        mList = list;
    }

    public StreamQuery<T> filter(Predicate<? super T> predicate) {
        List<T> result = new ArrayList<T>();
        for (T value : mList) {
            // Kept items stay in their original order.
            if (predicate.test(value)) {
                result.add(value);
            }
        }
        return new StreamQuery<T>(result);
    }

    public <R> StreamQuery<R> map(Function<? super T, ? extends R> function) {
        List<R> result = new ArrayList<R>();
        for (T value : mList) {
            // A null returned by the function is kept as an element, so the size never changes in
            // map.
            result.add(function.apply(value));
        }
        return new StreamQuery<R>(result);
    }

    /**
     * Returns a copy, so changes to the result do not reach this query.
     */
    public List<T> collectCollectorsToList() {
        return new ArrayList<T>(mList);
    }
}
