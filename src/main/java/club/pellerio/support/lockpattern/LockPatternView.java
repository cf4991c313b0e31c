/*
 * Draws a 3x3 dot grid and turns one touch stroke into an ordered list of cells. On down,
 * onTouchEvent resets the pattern, then adds the dot under the finger through hitCell and addCell
 * on each down, move and up. On up it reports a copy of the list; on cancel it clears the list.
 * The pattern list and the drawn matrix stay in step. onDraw reads both, plus the last touch
 * point, to paint the dots and the joining path in the path colour, or in red in Wrong mode.
 */
package club.pellerio.support.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws a gesture pattern by joining dots with one stroke.
 * The listener hears each dot that is added and the whole pattern when the finger lifts.
 */
public class LockPatternView extends View {

    /**
     * Wrong paints the joined dots and the path red; clearPattern resets the mode to Correct.
     */
    public enum DisplayMode { Correct, Wrong }

    public interface OnPatternListener {

        void onPatternStart();

        void onPatternCleared();

        /**
         * Fires after each touched dot is added; a skipped middle dot added with it arrives in the
         * same call, not in a call of its own.
         */
        void onPatternCellAdded(List<Cell> pattern);

        /**
         * Fires on finger lift, and only when at least one dot was joined.
         */
        void onPatternDetected(List<Cell> pattern);
    }

    /** One dot of the grid, shared per position. */
    public static final class Cell {

        /**
         * All nine cells are built once when the class loads, and of returns these shared
         * instances, so cells can be compared by identity.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;

        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * There is no bounds check, so row and column must each be 0 to 2.
         */
        private static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * Cells in the order they were joined; there are at most 9 because drawn blocks repeats.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);

    /**
     * drawn[row][column] is true exactly when that cell is in pattern; it is used to refuse
     * repeats and to colour the dots.
     */
    private final boolean[][] drawn = new boolean[3][3];

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnPatternListener listener;

    private DisplayMode displayMode = DisplayMode.Correct;

    private boolean tactileFeedbackEnabled = true;

    private boolean inProgress;

    private int pathColor = Color.BLUE;

    /**
     * The finger position while a stroke runs, and -1 otherwise; onDraw extends the path to it
     * only when it is not negative.
     */
    private float touchX = -1, touchY = -1;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 8 dp converted to pixels, for example 8 × density 2.0 = 16 px.
        pathPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setPathPaintColor(int color) {
        pathColor = color;
        invalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /**
     * This does not call the listener; only ACTION_CANCEL reports onPatternCleared.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    /**
     * Width of one column inside the padding: for example, width 300 with padding 15 on each side
     * gives (300 - 30) / 3 = 90.
     */
    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    /**
     * A column's centre is the left padding, plus the whole cells before it, plus half a cell.
     * With the numbers above, column 2 is at 15 + 180 + 45 = 240.
     */
    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The dot under (x, y), within a third of a cell from its centre, or null. */
    private Cell hitCell(float x, float y) {
        // The hit radius is a third of the smaller cell side, for example 30 for 90-pixel cells.
        // The hit circles don't overlap, so a touch between dots hits none. The first cell in row
        // order within reach wins.
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // A null cell (a touch between dots) and a dot already joined are both ignored, so each
        // cell appears at most once.
        if (cell == null || drawn[cell.row][cell.column]) {
            return;
        }
        // a dot passed over on the straight line between two dots joins the pattern first
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row, dColumn = cell.column - last.column;
            // When both steps are even, the jump skips exactly one dot in a row, column or
            // diagonal. From (0,0) to (2,2), dRow = dColumn = 2, which adds (1,1); from (0,0) to
            // (0,2) it adds (0,1). Negative steps work too, because -2 % 2 is 0 and -2 / 2 is -1.
            // A step of 1 in either direction adds nothing.
            if (dRow % 2 == 0 && dColumn % 2 == 0) {
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                if (!drawn[middle.row][middle.column]) {
                    drawn[middle.row][middle.column] = true;
                    pattern.add(middle);
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener gets a copy, so it can keep or change the list without touching the
            // view's own.
            listener.onPatternCellAdded(new ArrayList<>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke wipes the previous pattern and resets Wrong mode.
                clearPattern();
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCell(hitCell(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    addCell(hitCell(event.getX(), event.getY()));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inProgress) {
                    addCell(hitCell(event.getX(), event.getY()));
                    inProgress = false;
                    // A lift with no dot joined reports nothing.
                    if (listener != null && !pattern.isEmpty()) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (inProgress) {
                    inProgress = false;
                    // A cancel throws the stroke away and tells the listener it was cleared.
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                break;
            // Other actions, such as a second pointer, are not consumed and leave the state as it
            // was.
            default:
                return false;
        }
        // The touch point is kept only while a stroke runs, so after up or cancel the drawn path
        // ends at the last dot.
        touchX = inProgress ? event.getX() : -1;
        touchY = inProgress ? event.getY() : -1;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? Color.RED : pathColor;
        // The dot radius is an eighth of the smaller cell side, for example 11.25 for 90-pixel
        // cells.
        float radius = Math.min(cellWidth(), cellHeight()) / 8f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Joined dots take the mode's colour; all others are drawn light grey.
                dotPaint.setColor(drawn[row][column] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
        if (pattern.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(centerX(pattern.get(0).column), centerY(pattern.get(0).row));
        for (int i = 1; i < pattern.size(); i++) {
            path.lineTo(centerX(pattern.get(i).column), centerY(pattern.get(i).row));
        }
        // While drawing, a trailing segment runs from the last dot to the finger.
        if (touchX >= 0) {
            path.lineTo(touchX, touchY);
        }
        pathPaint.setColor(color);
        canvas.drawPath(path, pathPaint);
    }
}
