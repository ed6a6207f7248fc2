package talnetia.cylerio.amodules;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import board.cell.CellView;

import java.util.ArrayList;
import java.util.List;

/**
 * GridLayout of board cells that draws lines between cell centres over its children: the live
 * selection lines (addLine/removeLine/clearLines) and the kept paths of found words (fillPath).
 */
public class GameGridLayout extends GridLayout {

    /** A line from one cell's centre to another's. */
    private static class Line {
        final View from;
        final View to;
        final int colour;

        Line(View from, View to, int colour) {
            this.from = from;
            this.to = to;
            this.colour = colour;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Lines of the current selection. */
    private final List<Line> lines = new ArrayList<>();
    /** Lines of found words; clearLines keeps them. */
    private final List<Line> filled = new ArrayList<>();

    public GameGridLayout(Context context) {
        super(context);
        init();
    }

    public GameGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void addLine(CellView from, CellView to, int colour) {
        lines.add(new Line(from, to, colour));
        invalidate();
    }

    /** Removes the selection line between the two cells, drawn in either direction. */
    public void removeLine(CellView from, CellView to) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            Line line = lines.get(i);
            if ((line.from == from && line.to == to) || (line.from == to && line.to == from)) {
                lines.remove(i);
            }
        }
        invalidate();
    }

    /** Clears the selection lines only; found-word paths stay. */
    public void clearLines() {
        lines.clear();
        invalidate();
    }

    /** Keeps a path through consecutive tiles drawn in the given colour. */
    public void fillPath(List<CellView> tiles, int colour) {
        for (int i = 1; i < tiles.size(); i++) {
            filled.add(new Line(tiles.get(i - 1), tiles.get(i), colour));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawLines(canvas, filled);
        drawLines(canvas, lines);
    }

    private void drawLines(Canvas canvas, List<Line> list) {
        for (Line line : list) {
            paint.setColor(line.colour);
            // Half transparent, so the letters under a line stay readable.
            paint.setAlpha(128);
            canvas.drawLine(centreX(line.from), centreY(line.from),
                    centreX(line.to), centreY(line.to), paint);
        }
    }

    private static float centreX(View v) {
        return v.getLeft() + v.getWidth() / 2f;
    }

    private static float centreY(View v) {
        return v.getTop() + v.getHeight() / 2f;
    }
}
