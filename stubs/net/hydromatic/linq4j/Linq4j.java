/* Replacement for linq4j's Linq4j: entry points for Enumerable, and a null check. */
package net.hydromatic.linq4j;

import java.util.List;

public class Linq4j {

    public static <T> Enumerable<T> asEnumerable(List<T> list) {
        return new Enumerable<T>(list);
    }

    /** Throws NullPointerException when o is null; otherwise returns it. */
    public static <T> T requireNonNull(T o) {
        if (o == null) {
            throw new NullPointerException();
        }
        return o;
    }
}
