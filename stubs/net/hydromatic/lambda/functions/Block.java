/* Replacement for the lambda library's Block: an action on one value, which can be followed by another. */
package net.hydromatic.lambda.functions;

public interface Block<T> {
    void apply(T value);

    /** A block that applies this block, then andThen, to the same value. */
    Block<T> chain(Block<? super T> andThen);
}
