/*
 * Grid-of-dots pattern input view. A touch down clears the previous pattern and starts drawing.
 * Each move adds the first unused dot near the finger, filling in a skipped middle dot, and
 * animates that dot's radius up. Lifting the finger retracts the trailing line and hands a copy of
 * the dot list to the listener. onDraw paints the path and dots from the shared pattern, dotRadius
 * and touch position, coloured by viewMode.
 */
package com.renrirex.feature.common.widget.patternlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码九宫格:按下并划过圆点绘制图案,抬起时回调所连的圆点
 */
public class PatternLockView extends View {
    /** 视图模式:正确 / 错误 */
    public static final int CORRECT = 0;
    /**
     * Only CORRECT and WRONG are defined; onDraw treats any value other than WRONG like CORRECT.
     */
    public static final int WRONG = 2;

    /**
     * Number of rows and of columns, so the grid is always square: 3 gives 9 dots.
     */
    private int dotCount = 3;
    /**
     * These are diameters in pixels; drawing uses half of each as the radius.
     */
    private int dotNormalSize = 30;
    private int dotSelectedSize = 60;
    private int pathWidth = 10;
    /**
     * It only has an effect in onMeasure when aspectRatio is 0, where the view is made square;
     * other ratios leave the measured size unchanged.
     */
    private boolean aspectRatioEnabled;
    private int aspectRatio;
    /**
     * Both durations are in milliseconds.
     */
    private int dotAnimationDuration = 190;
    private int pathEndAnimationDuration = 100;
    private int normalStateColor = Color.GRAY;
    private int correctStateColor = Color.BLUE;
    private int wrongStateColor = Color.RED;
    /**
     * Hides the path and draws every dot in the normal colour and size, while dots are still
     * recorded and reported.
     */
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled = true;
    private boolean inputEnabled = true;
    /**
     * clearPattern resets this to CORRECT, so a WRONG state lasts only until the next touch down.
     */
    private int viewMode = CORRECT;

    /**
     * Indexed [row][column]. Dot instances are created once per grid size, and pattern.contains
     * matches them by identity.
     */
    private Dot[][] dots;
    /**
     * Holds the current radius of each dot, driven by addDot's animators; onDraw uses it only for
     * selected dots.
     */
    private float[][] dotRadius;
    private final List<Dot> pattern = new ArrayList<>();
    /**
     * True between a touch down and the following up or cancel; move events are ignored while it
     * is false.
     */
    private boolean drawing;
    /**
     * Last finger position; after the finger lifts, animatePathEnd also moves it toward the last
     * dot.
     */
    private float touchX, touchY;
    private OnPatternCompleteListener completeListener;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        // Builds the default 3x3 grid; without it, dots and dotRadius would be null and onDraw
        // would fail.
        setDotCount(dotCount);
    }

    /** 圆点,id = row * dotCount + column */
    public static class Dot {
        private final int row;
        private final int column;

        Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternCompleteListener {
        void onComplete(List<Dot> pattern);
    }

    public void setOnPatternCompleteListener(OnPatternCompleteListener listener) {
        completeListener = listener;
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        // Both arrays are replaced, and clearPattern then drops any pattern drawn on the old grid.
        dots = new Dot[dotCount][dotCount];
        dotRadius = new float[dotCount][dotCount];
        for (int i = 0; i < dotCount; i++) {
            for (int j = 0; j < dotCount; j++) {
                dots[i][j] = new Dot(i, j);
            }
        }
        clearPattern();
    }

    public void setDotNormalSize(int dotNormalSize) {
        this.dotNormalSize = dotNormalSize;
        // Resetting refills every radius with the new normal size; setDotSelectedSize, by
        // contrast, only affects dots added later.
        clearPattern();
    }

    public void setDotSelectedSize(int dotSelectedSize) {
        this.dotSelectedSize = dotSelectedSize;
    }

    public void setPathWidth(int pathWidth) {
        this.pathWidth = pathWidth;
        invalidate();
    }

    public void setAspectRatioEnabled(boolean aspectRatioEnabled) {
        this.aspectRatioEnabled = aspectRatioEnabled;
        requestLayout();
    }

    /** 0:正方形(取宽高较小者) */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setDotAnimationDuration(int dotAnimationDuration) {
        this.dotAnimationDuration = dotAnimationDuration;
    }

    public void setPathEndAnimationDuration(int pathEndAnimationDuration) {
        this.pathEndAnimationDuration = pathEndAnimationDuration;
    }

    public void setNormalStateColor(int normalStateColor) {
        this.normalStateColor = normalStateColor;
        invalidate();
    }

    public void setCorrectStateColor(int correctStateColor) {
        this.correctStateColor = correctStateColor;
        invalidate();
    }

    public void setWrongStateColor(int wrongStateColor) {
        this.wrongStateColor = wrongStateColor;
        invalidate();
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
    }

    /** {@link #CORRECT} 或 {@link #WRONG} */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        viewMode = CORRECT;
        for (float[] row : dotRadius) {
            // Every radius returns to the unselected size, so a newly selected dot always grows
            // from normal to selected.
            java.util.Arrays.fill(row, dotNormalSize / 2f);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the square case is handled, using the smaller measured side: 1080x1500 becomes
        // 1080x1080.
        if (aspectRatioEnabled && aspectRatio == 0) {
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    private float cellWidth() {
        // Padding is excluded and the rest split evenly. For example, 900 px wide with 30 px
        // padding on each side and 3 dots gives 280 px cells, so centerX yields 170, 450 and 730.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here means no later event of this gesture reaches the view, so disabling
        // input in the middle of a drag leaves drawing set until the next down or clearPattern.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern in CORRECT mode, wiping any previous
                // result.
                clearPattern();
                drawing = true;
                hitDot(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    hitDot(touchX, touchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    animatePathEnd();
                    // The listener fires only when at least one dot was hit. It gets a copy, so a
                    // later clearPattern does not empty the list it holds.
                    if (!pattern.isEmpty() && completeListener != null) {
                        completeListener.onComplete(new ArrayList<>(pattern));
                    }
                }
                break;
            // A cancelled gesture drops the pattern without notifying the listener.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
            default:
                // Other actions, such as extra pointers, are left unhandled and do not trigger a
                // redraw.
                return false;
        }
        invalidate();
        return true;
    }

    private void hitDot(float x, float y) {
        // The hit radius is a third of the smaller cell side: 280 px cells give about 93 px.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                Dot dot = dots[row][column];
                // Already-selected dots are skipped, so each dot appears at most once and the
                // finger can cross back over them.
                if (!pattern.contains(dot) && Math.hypot(x - centerX(column), y - centerY(row)) < radius) {
                    // 越过中间未选的点时一并选中
                    if (!pattern.isEmpty()) {
                        Dot last = pattern.get(pattern.size() - 1);
                        int dr = row - last.row, dc = column - last.column;
                        // Both steps must be even for a dot to lie exactly between. From (0,0) to
                        // (2,2) the middle (1,1) is added; from (0,0) to (2,1) nothing is. On
                        // larger grids, (0,0) to (0,4) adds only (0,2).
                        if (dr % 2 == 0 && dc % 2 == 0) {
                            Dot middle = dots[last.row + dr / 2][last.column + dc / 2];
                            if (middle != dot && !pattern.contains(middle)) {
                                addDot(middle);
                            }
                        }
                    }
                    // Returning after the first hit means one event adds at most the hit dot and
                    // its middle.
                    addDot(dot);
                    return;
                }
            }
        }
    }

    private void addDot(Dot dot) {
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            // These flags play the haptic tick even when the view or system setting has haptics
            // off, leaving tactileFeedbackEnabled as the only switch.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        // Each added dot gets its own animator that grows its radius from half the normal size to
        // half the selected size over dotAnimationDuration.
        ValueAnimator animator = ValueAnimator.ofFloat(dotNormalSize / 2f, dotSelectedSize / 2f);
        animator.setDuration(dotAnimationDuration);
        animator.addUpdateListener(animation -> {
            dotRadius[dot.row][dot.column] = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** 抬手后,末点到手指的线段收回到末点 */
    private void animatePathEnd() {
        if (pattern.isEmpty()) {
            return;
        }
        Dot last = pattern.get(pattern.size() - 1);
        // The start point is captured now, because the update listener overwrites touchX and
        // touchY on every frame.
        float fromX = touchX, fromY = touchY;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(pathEndAnimationDuration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            // Linear interpolation: at f = 0.5 the line end sits halfway between where the finger
            // lifted and the last dot's centre.
            touchX = fromX + (centerX(last.column) - fromX) * f;
            touchY = fromY + (centerY(last.row) - fromY) * f;
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path and the selected dots share this state colour; unselected dots use
        // normalStateColor.
        int stateColor = viewMode == WRONG ? wrongStateColor : correctStateColor;
        if (!inStealthMode && !pattern.isEmpty()) {
            pathPaint.setColor(stateColor);
            pathPaint.setStrokeWidth(pathWidth);
            // prev starts at the first dot, so the first drawLine is a zero-length segment from
            // that dot to itself.
            Dot prev = pattern.get(0);
            for (Dot dot : pattern) {
                canvas.drawLine(centerX(prev.column), centerY(prev.row), centerX(dot.column), centerY(dot.row), pathPaint);
                prev = dot;
            }
            // The trailing segment ends at touchX/touchY, so it follows the finger while drawing
            // and shrinks onto the last dot after animatePathEnd.
            canvas.drawLine(centerX(prev.column), centerY(prev.row), touchX, touchY, pathPaint);
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                // In stealth mode no dot counts as selected for drawing, so every dot gets the
                // normal colour and size.
                boolean selected = !inStealthMode && pattern.contains(dots[row][column]);
                dotPaint.setColor(selected ? stateColor : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row),
                        selected ? dotRadius[row][column] : dotNormalSize / 2f, dotPaint);
            }
        }
    }
}
