/*
 * Draws an animated voice waveform: a gradient baseline across the middle, plus five randomly
 * shaped waves that are each mirrored above and below the center line. start posts a delayed
 * handler message. Handling it creates the waves and begins a redraw loop, in which onDraw paints
 * the active waves and schedules itself again every 20 ms. Each wave has its own ValueAnimator
 * that swells and shrinks the wave's height, then re-randomizes the wave and restarts while the
 * wave stays active. setVolume changes the shared amplitude, horizontal scale and active count.
 * stop ends the redraw loop and lets each animator finish its current run without restarting.
 */
package com.belvorix.hive.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.hivereactnative.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SiriWaveView extends View {

    private Paint paint;
    private List<Wave> waves;
    private Random random;
    /**
     * Mirror the view size. They are written by onMeasure, onSizeChanged and every Wave
     * constructor, and read by all drawing code.
     */
    private int height, width;
    /**
     * Two thirds of the height, set only in onSizeChanged. Wave.reset passes waveBase / 6 to
     * Random.nextInt, which throws unless the result is positive, so the view must be laid out
     * before waves are created.
     */
    private int waveBase;
    private boolean running;
    private float amplitude = 0.3f; // initial amplitude
    private float xScale = 1.0f; // initial horizontal scale
    private int activeCount = 0;

    /**
     * Holds color resource ids, which are resolved with getColor each time a wave is drawn.
     */
    private int[] waveColors = {R.color.soundHighlight, R.color.soundHighlight, R.color.soundHighlight};
    /**
     * init converts these entries in place from resource ids to ARGB values, so init must run only
     * once per instance.
     */
    private int[] gradientColors = {R.color.soundHighlight, R.color.soundHighlight, R.color.soundHighlight, R.color.soundHighlight};
    private float[] gradientStops = {0.0f, 0.1f, 0.9f, 1.0f};

    public SiriWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiriWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private PorterDuff.Mode getBlendMode() {
        return PorterDuff.Mode.DARKEN;
    }

    /**
     * Marks the first count waves active and the rest inactive. With the five waves from
     * createWaves, every count setVolume passes (5 to 20) clamps to 5. Before the first
     * createWaves the list is empty and nothing changes.
     */
    private void setActiveCount(int count) {
        // Clamp to the number of existing waves
        int totalCount = waves.size();

        if (count > totalCount) {
            count = totalCount;
        }

        for (int index = 0; index < totalCount; index++) {
            if (index < count) {
                waves.get(index).active = true;
            } else {
                waves.get(index).active = false;
            }
        }
    }

    private void createWaves() {
        if (waves == null) {
            waves = new ArrayList<>();
        }

        waves.clear();

        // create 5 waves
        for (int i = 0; i < 5; i++) {
            Wave wave = new Wave();
            startWaveAnimation(wave);
            waves.add(wave);
        }
    }

    private void drawBaseLine(Canvas canvas) {
        canvas.save(); // save empty canvas

        // The gradient spans 1/40 to 39/40 of the width, the same as the line. For example, a
        // width of 800 runs from x 20 to x 780 at height / 2.
        Shader shader = new LinearGradient(width / 40, 0, width * 39 / 40, 0, gradientColors, gradientStops, Shader.TileMode.MIRROR);
        paint.setXfermode(new PorterDuffXfermode(getBlendMode()));
        paint.setShader(shader);
        paint.setStrokeWidth(2);

        canvas.drawLine(width / 40, height / 2, width * 39 / 40, height / 2, paint); // drawing base line

        // Canvas.restore does not touch the Paint, so the blend mode, shader and shadow are
        // cleared by hand. The stroke width of 2 stays set for the waves drawn afterwards.
        paint.setXfermode(null);
        paint.setShader(null);
        paint.clearShadowLayer();

        canvas.restore(); // restore to empty canvas
    }

    private void init() {
        paint = new Paint();
        random = new Random();
        waves = new ArrayList<>();
        running = false;

        paint.setAntiAlias(true);

        for (int i = 0; i < gradientColors.length; i++) {
            gradientColors[i] = getResources().getColor(gradientColors[i]);
        }

        paint.setXfermode(new PorterDuffXfermode(getBlendMode()));
    }

    /**
     * start posts message 1. Handling it marks the view running, rebuilds the waves, applies the
     * last requested active count and triggers the first onDraw, which keeps the loop going.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                running = true;
                createWaves(); // creat waves
                setActiveCount(activeCount); // set active wave count
                postInvalidate();
            }
        }
    };


    /**
     * Holds one wave's random shape (width, peak height, falloff, horizontal seed, color) and its
     * animated current height. The paint field is the shared view paint, which draw hands in.
     */
    class Wave {
        int maxHeight;
        int maxWidth;
        int currentHeight;
        int color;
        float speed = 0.3f;
        int duration;
        double attenuationFactor;
        boolean active = false; // drawing flag
        double seed;
        Paint paint;

        /**
         * Refreshes the outer width and height from the measured size before reset divides them.
         */
        public Wave() {
            height = getMeasuredHeight();
            width = getMeasuredWidth();

            reset();
        }

        /**
         * Samples about 200 points for i from -1 to 1 in steps of 0.01 and builds an upper path
         * plus a copy reflected about the center line. Both paths start at width / 4 on the center
         * line, so the first segment runs from there to the first sample.
         */
        private void drawWave(int height, Canvas canvas) {

            Path path = new Path();
            Path mirrorPath = new Path();
            path.moveTo(width / 4, SiriWaveView.this.height / 2);
            mirrorPath.moveTo(width / 4, SiriWaveView.this.height / 2);

            // Shifts the wave's center by a random amount within the middle third of the view. For
            // width 600 the center falls between x 200 and x 400 as seed goes from 0 to 1.
            double xOffset = width / 2 + (-width / 6 + seed * (width / 3));
            double yOffset = SiriWaveView.this.height / 2;

            double x, y;
            double i = -1;
            double x2 = 0;
            while (i <= 1) {
                x = i * maxWidth * xScale + xOffset;
                y = attenuate(i) * currentHeight + yOffset;

                if (x2 > 0 || x > 0) {
                    x2 = width / 4;
                }

                // Because attenuate is negative, y sits above the center. Points that would land
                // at the top edge or above it are left out of both paths.
                if (y > 0.1) {
                    path.lineTo((float) x, (float) y);
                    mirrorPath.lineTo((float) x, (float) (yOffset - (y - yOffset)));
                }

                i += 0.01;
            }

            paint.setColor(getResources().getColor(color));
            canvas.drawPath(path, paint);
            canvas.drawPath(mirrorPath, paint);

        }

        public void draw(Canvas canvas, Paint paint) {
            this.paint = paint;
            drawWave(1, canvas);
        }

        /**
         * Returns a negative bell curve scaled by amplitude. With attenuationFactor 3 it gives
         * -amplitude at x 0, and 1/(1+9) squared, or -0.01 times amplitude, at x ±1. The wave
         * therefore peaks mid-span and flattens toward its ends.
         */
        double attenuate(double x) {
            x = Math.abs(x);
            return amplitude * -1.0f * Math.pow(1 / (1 + Math.pow(attenuationFactor * x, 2)), 2);
        }

        /**
         * Seed bands set the shape. Seeds up to 0.2 or above 0.8 (40%) get the lowest heights with
         * factor 2. Seeds from 0.2 to 0.3 and from 0.7 to 0.8 (20%) get medium heights with factor
         * 3. Seeds from 0.3 to 0.7 (40%) get the tallest heights with factor 3.
         */
        public void reset() {
            seed = Math.random();

            // For a width of 1100, width / 16 is 68 and 3 * width / 11 is 300, so maxWidth falls
            // between 300 and 367.
            maxWidth = random.nextInt(width / 16) + 3 * width / 11;

            if (seed <= 0.2) {
                maxHeight = random.nextInt(waveBase / 6) + waveBase / 5;
                attenuationFactor = 2.0f;
            } else if (seed <= 0.3) {
                maxHeight = random.nextInt(waveBase / 3) + 1 * waveBase / 5;
                attenuationFactor = 3.0f;
            } else if (seed <= 0.7) {
                // For waveBase 400, nextInt(200) plus 160 gives a maxHeight between 160 and 359.
                maxHeight = random.nextInt(waveBase / 2) + 2 * waveBase / 5;
                attenuationFactor = 3f;
            } else if (seed <= 0.8) {
                maxHeight = random.nextInt(waveBase / 3) + 1 * waveBase / 5;
                attenuationFactor = 3.0f;
            } else if (seed > 0.8) {
                maxHeight = random.nextInt(waveBase / 6) + waveBase / 5;
                attenuationFactor = 2.0f;
            }

            duration = random.nextInt(1000) + 1000; // 1 ~ 2 seconds
            // Picks a resource id, not a resolved color; drawWave resolves it.
            color = waveColors[random.nextInt(3)];
        }

        @Override
        public String toString() {
            return "Wave{" +
                    "maxHight=" + maxHeight +
                    ", maxWidth=" + maxWidth +
                    ", color=" + color +
                    ", speed=" + speed +
                    ", amplitude=" + amplitude +
                    ", seed=" + seed +
                    ", open_class=" + attenuationFactor +
                    ", mPaint=" + paint +
                    '}';
        }
    }

    /**
     * Animates from 0 to maxHeight over the wave's duration. When the run ends, an active wave
     * gets a new random shape and a new animator, so the loop continues only while active stays
     * true.
     */
    private void startWaveAnimation(final Wave wave) {
        ValueAnimator animator = ValueAnimator.ofInt(0, wave.maxHeight);

        animator.setDuration(wave.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                wave.currentHeight = (int) animation.getAnimatedValue();

                // Folds the second half back down, so the height rises to half the peak and
                // returns to zero. With maxHeight 100, an animated value of 30 gives 30, 80 gives
                // 20 and 100 gives 0.
                if (wave.currentHeight > wave.maxHeight / 2) {
                    wave.currentHeight = (wave.maxHeight - wave.currentHeight);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // A wave that is inactive when its run ends stops for good. setActiveCount can
                // mark it active again, but its height stays at its last value until createWaves
                // replaces it.
                if (wave.active) {
                    wave.reset();
                    startWaveAnimation(wave);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // stop clears running, so the next frame returns here before rescheduling, which ends the
        // redraw loop.
        if (!running) {
            return;
        }

        drawBaseLine(canvas);
        paint.setXfermode(new PorterDuffXfermode(getBlendMode()));
        for (Wave wave : waves) {
            if (wave.active) {
                wave.draw(canvas, paint);
            }
        }

        // Schedules the next frame 20 ms later, roughly 50 frames per second, for as long as
        // running stays true.
        postInvalidateDelayed(20); // 50 fps
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        height = getMeasuredHeight();
        width = getMeasuredWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // For a height of 600, waveBase is 400.
        waveBase = height * 2 / 3;
    }

    /**
     * Maps volume to four bands. Volumes up to 10 set amplitude 0.1 and xScale 1.2. Volumes below
     * 40 set 0.5 and 1.0. Volumes below 60 set 0.9, and louder ones set 1.2; these last two leave
     * xScale at its previous value. The requested count is clamped in setActiveCount.
     */
    public void setVolume(float volume) {
        if (volume <= 10.0f) { // low voice
            amplitude = 0.1f;
            activeCount = 5;
            xScale = 1.2f;
        } else if (volume < 40.0f) { // lower voice
            amplitude = 0.5f;
            activeCount = 10;
            xScale = 1.0f;
        } else if (volume < 60.0f) { // higher voice
            amplitude = 0.9f;
            activeCount = 15;
        } else { // very high voice
            amplitude = 1.2f;
            activeCount = 20;
        }

        setActiveCount(activeCount);
    }

    public void start() {
        if (!running) {
            // running becomes true only when the message is handled 100 ms later. Every call made
            // inside that window therefore posts its own message, and each handled message
            // rebuilds the wave list.
            handler.sendEmptyMessageDelayed(1, 100); // animation start
        }
    }

    public void stop() {
        // Deactivating every wave lets each animator finish its current run and stop instead of
        // restarting.
        running = false;
        activeCount = 0;
        setActiveCount(activeCount);
    }
}
