package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.RandomProvider;

/**
 * An object capable of creating {@link Random}
 * instances suitable for use in multithreaded scenarios.
 */
public final class ThreadLocalRandomProvider extends RandomProvider {
    /**
     * {@inheritDoc}
     */
    @Override
    public Random createRandom() {
        // current() belongs to the calling thread, so the returned Random should stay on that
        // thread.
        return ThreadLocalRandom.current();
    }
}
