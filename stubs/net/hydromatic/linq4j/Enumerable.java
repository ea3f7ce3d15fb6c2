/* Replacement for linq4j's Enumerable: a sequence of values that can be filtered and listed. */
package net.hydromatic.linq4j;

import net.hydromatic.linq4j.function.Predicate1;

import java.util.ArrayList;
import java.util.List;

public class Enumerable<T> {
    private final Iterable<T> source;

    Enumerable(Iterable<T> source) {
        this.source = source;
    }

    /** The values for which predicate answers true, in order. */
    public Enumerable<T> where(Predicate1<T> predicate) {
        // Filters at once into a new list; linq4j defers this until the values are enumerated.
        List<T> kept = new ArrayList<>();
        for (T value : source) {
            if (predicate.apply(value)) {
                kept.add(value);
            }
        }
        return new Enumerable<T>(kept);
    }

    /** The values as a new list. */
    public List<T> toList() {
        List<T> list = new ArrayList<>();
        for (T value : source) {
            list.add(value);
        }
        return list;
    }
}
