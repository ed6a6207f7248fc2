package platform;

import java.util.Random;

/**
 * Creates the Random instances a caller uses.
 */
public abstract class RandomProvider {
    public abstract Random createRandom();
}
