/*
 * Wraps a list for chained map and join; a null list acts as empty.
 */
package com.ly.tool.util;

import java.util.ArrayList;
import java.util.List;

public class Linq<T> {
    public interface Function<T, R> {
        R apply(T t);
    }

    private final List<T> list;

    private Linq(List<T> list) {
        // The given list itself is kept, not a copy.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public static <T> Linq<T> of(List<T> list) {
        return new Linq<>(list);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> f) {
        List<R> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        // map returns a new wrapper over a fresh list and leaves the source untouched.
        return new Linq<>(out);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) sb.append(separator);
            // StringBuilder.append(Object) writes null items as "null". [1, 2] with ", " gives "1,
            // 2".
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
