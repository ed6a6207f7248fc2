package modifiers;

/**
 * Scale modifier: a particle's scale goes linearly from `from` to `to` between startMs and endMs
 * of its life, and stays at `from` before and `to` after. It multiplies the particle's own scale.
 */
public class ParticleParams {

    private final float from;
    private final float to;
    private final long startMs;
    private final long endMs;

    public ParticleParams(float from, float to, long startMs, long endMs) {
        this.from = from;
        this.to = to;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    /** Scale factor at elapsedMs since the particle was emitted. */
    public float scaleAt(long elapsedMs) {
        if (elapsedMs <= startMs) {
            return from;
        }
        if (elapsedMs >= endMs) {
            return to;
        }
        float fraction = (float) (elapsedMs - startMs) / (endMs - startMs);
        return from + (to - from) * fraction;
    }
}
