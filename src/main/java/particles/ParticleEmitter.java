package particles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import modifiers.ParticleParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Small particle system: oneShot puts an overlay view over the activity's content, emits copies of
 * a drawable from a view's centre and animates them (move, rotate, scale, fade) for timeToLive ms.
 * Then the overlay is removed and the listener, if any, is told once. Speeds are in px per ms,
 * accelerations in px per ms², rotation speeds in degrees per second.
 */
public class ParticleEmitter {

    /** Told once when the emitter's particles have expired. */
    public interface Listener {
        void showEndGameDialog();
    }

    /** One particle's start values and its state at the current time. */
    private static class Particle {
        float startX, startY;
        float speedX, speedY;
        float startRotation;
        float rotationSpeed;
        float baseScale;

        float x, y, rotation, scale, alpha;
    }

    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Listener listener;
    private final Random random = new Random();
    private final List<ParticleParams> modifiers = new ArrayList<>();

    private boolean speedByComponents;
    private float minSpeed, maxSpeed;
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private float accelerationX, accelerationY;
    private int minInitialRotation, maxInitialRotation;
    private float minRotationSpeed, maxRotationSpeed;
    private float minScale = 1f, maxScale = 1f;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private boolean listenerCalled;

    public ParticleEmitter(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this(activity, maxParticles, drawableRes, timeToLive, null);
    }

    public ParticleEmitter(Activity activity, int maxParticles, int drawableRes, long timeToLive, Listener listener) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getDrawable(drawableRes).mutate();
        this.timeToLive = timeToLive;
        this.listener = listener;
    }

    /** Speed per axis, each picked in its range. */
    public ParticleEmitter setSpeedByComponentsRange(float minX, float maxX, float minY, float maxY) {
        speedByComponents = true;
        minSpeedX = minX;
        maxSpeedX = maxX;
        minSpeedY = minY;
        maxSpeedY = maxY;
        return this;
    }

    /** Speed picked in [min, max] in a random direction. */
    public ParticleEmitter setSpeedRange(float min, float max) {
        speedByComponents = false;
        minSpeed = min;
        maxSpeed = max;
        return this;
    }

    /** Constant acceleration of the given size towards angleDegrees (0 = right, 90 = down). */
    public ParticleEmitter setAcceleration(float value, int angleDegrees) {
        double angle = Math.toRadians(angleDegrees);
        accelerationX = (float) (value * Math.cos(angle));
        accelerationY = (float) (value * Math.sin(angle));
        return this;
    }

    public ParticleEmitter setInitialRotationRange(int min, int max) {
        minInitialRotation = min;
        maxInitialRotation = max;
        return this;
    }

    public ParticleEmitter setRotationSpeed(float degPerSec) {
        return setRotationSpeedRange(degPerSec, degPerSec);
    }

    public ParticleEmitter setRotationSpeedRange(float min, float max) {
        minRotationSpeed = min;
        maxRotationSpeed = max;
        return this;
    }

    public ParticleEmitter setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
        return this;
    }

    /** The last ms ms of the life fade alpha from 1 to 0 linearly. */
    public ParticleEmitter setFadeOutDuration(long ms) {
        return setFadeOut(ms, new LinearInterpolator());
    }

    /** The last ms ms of the life fade alpha from 1 to 0 along interpolator. */
    public ParticleEmitter setFadeOut(long ms, Interpolator interpolator) {
        fadeOutDuration = ms;
        fadeOutInterpolator = interpolator;
        return this;
    }

    public ParticleEmitter addModifier(ParticleParams modifier) {
        modifiers.add(modifier);
        return this;
    }

    /** Emits count particles (at most maxParticles) from the centre of emitter and animates them. */
    public void oneShot(View emitter, int count) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        int[] emitterLocation = new int[2];
        int[] rootLocation = new int[2];
        emitter.getLocationInWindow(emitterLocation);
        root.getLocationInWindow(rootLocation);
        float centreX = emitterLocation[0] - rootLocation[0] + emitter.getWidth() / 2f;
        float centreY = emitterLocation[1] - rootLocation[1] + emitter.getHeight() / 2f;

        final List<Particle> particles = new ArrayList<>();
        int n = Math.min(count, maxParticles);
        for (int i = 0; i < n; i++) {
            Particle p = createParticle(centreX, centreY);
            update(p, 0);
            particles.add(p);
        }

        final ParticleView overlay = new ParticleView(activity, particles);
        root.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long elapsed = ((Float) animation.getAnimatedValue()).longValue();
                for (Particle p : particles) {
                    update(p, elapsed);
                }
                overlay.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The particles have expired: drop them with their overlay.
                particles.clear();
                root.removeView(overlay);
                if (listener != null && !listenerCalled) {
                    listenerCalled = true;
                    listener.showEndGameDialog();
                }
            }
        });
        animator.start();
    }

    private Particle createParticle(float x, float y) {
        Particle p = new Particle();
        p.startX = x;
        p.startY = y;
        if (speedByComponents) {
            p.speedX = randomIn(minSpeedX, maxSpeedX);
            p.speedY = randomIn(minSpeedY, maxSpeedY);
        } else {
            float speed = randomIn(minSpeed, maxSpeed);
            double angle = random.nextDouble() * 2 * Math.PI;
            p.speedX = (float) (speed * Math.cos(angle));
            p.speedY = (float) (speed * Math.sin(angle));
        }
        p.startRotation = randomIn(minInitialRotation, maxInitialRotation);
        p.rotationSpeed = randomIn(minRotationSpeed, maxRotationSpeed);
        p.baseScale = randomIn(minScale, maxScale);
        return p;
    }

    /** Sets the particle's state elapsed ms after emission. */
    private void update(Particle p, long elapsed) {
        float t = elapsed;
        p.x = p.startX + p.speedX * t + accelerationX * t * t / 2;
        p.y = p.startY + p.speedY * t + accelerationY * t * t / 2;
        p.rotation = p.startRotation + p.rotationSpeed * t / 1000f;
        float scale = p.baseScale;
        for (ParticleParams modifier : modifiers) {
            scale *= modifier.scaleAt(elapsed);
        }
        p.scale = scale;
        p.alpha = 1f;
        if (fadeOutDuration > 0) {
            // Fading starts fadeOutDuration before the end of life (possibly before emission).
            long fadeStart = timeToLive - fadeOutDuration;
            if (elapsed > fadeStart) {
                float fraction = Math.min(1f, (float) (elapsed - fadeStart) / fadeOutDuration);
                p.alpha = 1f - fadeOutInterpolator.getInterpolation(fraction);
            }
        }
    }

    private float randomIn(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    /** Overlay that draws the particles. */
    private class ParticleView extends View {
        private final List<Particle> particles;

        ParticleView(Context context, List<Particle> particles) {
            super(context);
            this.particles = particles;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int halfWidth = drawable.getIntrinsicWidth() / 2;
            int halfHeight = drawable.getIntrinsicHeight() / 2;
            drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
            for (Particle p : particles) {
                canvas.save();
                canvas.translate(p.x, p.y);
                canvas.rotate(p.rotation);
                canvas.scale(p.scale, p.scale);
                drawable.setAlpha(Math.max(0, Math.min(255, (int) (p.alpha * 255))));
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
