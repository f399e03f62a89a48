// Stand-in for com.andrognito.patternlockview (stubs/: the library is not served); only the members the app calls.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 dot grid: dragging a finger over the dots joins them, and on release the listeners get the
 * touched dot sequence. View mode 2 (WRONG) draws the pattern red until it is cleared.
 */
public class PatternLockView extends View {
    public static final int CORRECT = 0;
    public static final int WRONG = 2;

    private static final int DOT_COUNT = 3;

    /** One dot of the grid. */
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

        public int getId() {
            return row * DOT_COUNT + column;
        }
    }

    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode = CORRECT;
    private float lastX = -1, lastY = -1;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * Only attrs is passed on to View here: the grid stays fixed at DOT_COUNT 3 and the colours
     * and widths are set in code. The library instead reads its dot count (3 by default), dot
     * sizes, path width and normal, correct and wrong state colours from the layout attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        lastX = lastY = -1;
        viewMode = CORRECT;
        invalidate();
        for (PatternLockViewListener l : listeners) {
            l.onCleared();
        }
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) DOT_COUNT;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) DOT_COUNT;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The dot whose hit circle (a third of a cell around its centre) holds the point, or null. */
    private Dot hit(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                float dx = x - centerX(c), dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new Dot(r, c);
                }
            }
        }
        return null;
    }

    private boolean contains(Dot dot) {
        for (Dot d : pattern) {
            if (d.getId() == dot.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                viewMode = CORRECT;
                for (PatternLockViewListener l : listeners) {
                    l.onStarted();
                }
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                lastX = lastY = -1;
                invalidate();
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternLockViewListener l : listeners) {
                        l.onComplete(done);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        return true;
    }

    private void addDotAt(float x, float y) {
        lastX = x;
        lastY = y;
        Dot dot = hit(x, y);
        if (dot != null && !contains(dot)) {
            pattern.add(dot);
            List<Dot> progress = new ArrayList<>(pattern);
            for (PatternLockViewListener l : listeners) {
                l.onProgress(progress);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int active = viewMode == WRONG ? Color.rgb(230, 60, 60) : Color.WHITE;
        linePaint.setColor(active);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), linePaint);
        }
        if (!pattern.isEmpty() && lastX >= 0) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), lastX, lastY, linePaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) / 10f;
        for (int r = 0; r < DOT_COUNT; r++) {
            for (int c = 0; c < DOT_COUNT; c++) {
                dotPaint.setColor(contains(new Dot(r, c)) ? active : Color.argb(160, 255, 255, 255));
                canvas.drawCircle(centerX(c), centerY(r), radius, dotPaint);
            }
        }
    }
}
