package net.hydromatic.lambda.functions;

import net.hydromatic.linq4j.Linq4j;

/**
 * <p>
 * Useful block implementations.
 * </p>
 */
public final class Blocks {

    /**
     * One instance serves every type because apply ignores its argument, which lets nop() cast it
     * to any Block<T>.
     */
    private static final Block<Object> NOP = new Block<Object>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void apply(Object value) {
            // no-op
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Block<Object> chain(final Block<? super Object> andThen) {
            // With exactly two block arguments, Java picks the fixed-arity chain overload over the
            // varargs one.
            return Blocks.chain(this, andThen);
        }
    };
    private static final Block<Object> REQUIRE_NON_NULL = new Block<Object>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void apply(Object value) {
            Linq4j.requireNonNull(value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Block<Object> chain(final Block<? super Object> andThen) {
            return Blocks.chain(this, andThen);
        }
    };

    /**
     * Prevents instantiation.
     *
     * @throws AssertionError
     *             for any invocation
     */
    private Blocks() {
        // Also stops creation through reflection.
        throw new AssertionError();
    }

    /**
     * <p>
     * A block that does nothing.
     * </p>
     *
     * @param <T>
     *            the type of the value
     * @return a block that does nothing
     */
    @SuppressWarnings("unchecked")
    public static <T> Block<T> nop() {
        return (Block<T>) NOP;
    }

    /**
     * <p>
     * A block that checks argument is not null.
     * </p>
     *
     * @param <T>
     *            the type of the value
     * @return a block that checks argument is not null.
     */
    @SuppressWarnings("unchecked")
    public static <T> Block<T> requireNonNull() {
        return (Block<T>) REQUIRE_NON_NULL;
    }

    /**
     * <p>
     * A block that chains two other blocks.
     * </p>
     *
     * @param first
     *            the first block to apply
     * @param second
     *            the second block to apply
     * @param <T>
     *            the type of the value
     * @return a block that chains two other blocks
     */
    public static <T> Block<T> chain(final Block<? super T> first, final Block<? super T> second) {
        // Runs first, then second, on the same value. If first throws, second is skipped.
        return new Block<T>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void apply(T value) {
                first.apply(value);
                second.apply(value);
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Block<T> chain(final Block<? super T> andThen) {
                return Blocks.chain(this, andThen);
            }
        };
    }

    /**
     * <p>
     * A block that chains a number of blocks.
     * </p>
     *
     * @param sequence
     *            the blocks to chain
     * @param <T>
     *            the type of the value
     * @return a block that chains a number of blocks
     */
    @SuppressWarnings("varargs")
    public static <T> Block<T> chain(final Block<? super T>... sequence) {
        // The array is kept as given, not copied, so later changes a caller makes to its own array
        // alter what apply runs. An empty array does nothing.
        return new Block<T>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void apply(T value) {
                // Blocks run in array order. A null element throws NullPointerException after the
                // earlier blocks have already run.
                for (Block<? super T> next : sequence) {
                    next.apply(value);
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Block<T> chain(final Block<? super T> andThen) {
                return Blocks.chain(this, andThen);
            }
        };
    }

    /**
     * <p>
     * A block that chains a number of blocks.
     * </p>
     *
     * @param sequence
     *            the blocks to chain
     * @param <T>
     *            the type of the value
     * @return a block that chains a number of blocks
     */
    public static <T> Block<T> chain(final Iterable<? extends Block<? super T>> sequence) {
        // The iterable is walked again on every apply, so later changes to the underlying
        // collection take effect.
        return new Block<T>() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void apply(T value) {
                for (Block<? super T> next : sequence) {
                    next.apply(value);
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public Block<T> chain(final Block<? super T> andThen) {
                return Blocks.chain(this, andThen);
            }
        };
    }
}
