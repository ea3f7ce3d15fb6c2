/* Replacement for linq4j's Predicate1: a test on one value. */
package net.hydromatic.linq4j.function;

public interface Predicate1<T> {
    boolean apply(T value);
}
