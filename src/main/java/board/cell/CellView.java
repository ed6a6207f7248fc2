/*
 * Square letter cell of the grid, drawn as a TextView over a generated bitmap background. The
 * default background is the cell colour with a stroked border, and a selection swaps in a plain
 * coloured square. Once markGuessed sets filled, restoreBackground no longer changes the
 * background. setSize sets the grid layout params, the margins and the text size from one pixel
 * size, and each cell owns the CellPosition set through setPosition.
 */
package board.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.GridLayout;

import talnetia.cylerio.R;

public class CellView extends androidx.appcompat.widget.AppCompatTextView {

    public static final int bgColor = ResourceUtils.getColor(R.color.gameplay_cell_bg);
    public static final int shadowColor = Color.parseColor("#25000000");
    public static final int hintSelectionBg = ResourceUtils.getColor(R.color.gameplay_cell_with_hint_selection_bg);
    public static final int hintSelectionColor = ResourceUtils.getColor(R.color.gameplay_cell_with_hint_selection_color);
    public static final int cellColor = ResourceUtils.getColor(R.color.gameplay_cell_color);
    private Drawable savedBackground;
    private int margin;
    private boolean useSavedBg = false;
     private CellPosition position;
     private boolean filled;

    public CellView(Context context) {
        super(context);
        init();
    }

    private Drawable createBackground(int size, int color) {
        return createCellDrawable(size, color, false, -1);
    }

    private Drawable createCellDrawable(int size, int color, boolean outlined, int outlineColor) {
        return new BitmapDrawable(createBitmap(size, color, outlined, outlineColor));
    }

    private Bitmap createBitmap(int size, int bgColor, boolean outlined, int outlineColor) {
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        // createBitmap rejects a zero dimension, so a non-positive size gets a 70x70 bitmap, but
        // the rects below are still sized from the given size.
        Bitmap bitmap = size <= 0 ? Bitmap.createBitmap(70, 70, config) : Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Rects use half * 2, so an odd size such as 111 draws over 110 pixels and leaves the last
        // row and column transparent.
        int half = size / 2;
        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(ResourceUtils.getColor(R.color.gameplay_cellborder_color));
        borderPaint.setStrokeWidth(ResourceUtils.getDimension(R.dimen.game_cell_border));
        borderPaint.setStyle(Paint.Style.STROKE);

        // createBackground always passes false, so only the branch that fills and then strokes the
        // border runs from the methods here.
        if (outlined) {
            // fill the whole cell with the outline color first
            fillPaint.setColor(outlineColor);
            canvas.drawRect(0.0F, 0.0F, half * 2, half * 2, fillPaint);
        }
        fillPaint.setColor(bgColor);

        float left;
        float top;
        float right;
        float bottom;
        if (outlined) {
            // inner rect inset by the margin
            left = this.margin;
            top = this.margin;
            right = half * 2 - this.margin;
            bottom = half * 2 - this.margin;
        } else {
            left = 0.0F;
            top = 0.0F;
            right = half * 2;
            bottom = right;
            canvas.drawRect(0.0F, 0.0F, right, bottom, fillPaint);
            // then draw the border over the filled cell
            fillPaint = borderPaint;
        }

        // This draws the inset fill when outlined, or the border stroke over the already filled
        // cell otherwise.
        canvas.drawRect(left, top, right, bottom, fillPaint);
        return bitmap;
    }


    private void init() {
        this.position = new CellPosition();
        this.setBackgroundColor(Color.TRANSPARENT);

        this.margin = Dimens.getSpacing();
        this.setTextColor(cellColor);
        // This is only a starting value; setSize replaces it with a size derived from the cell.
        this.setTextSize(24.0F);
        this.setAllCaps(true);
        this.setClickable(false);
    }

    private void resetPadding(int size) {
        this.setPadding(0, 0, 0, 0);
        this.setIncludeFontPadding(false); //there is default padding around the actual glyph bounds
    }

    private void setTextSizeFor(int size) {
        // setTextSize expects sp, so the target of size / 1.8 pixels is turned into sp; for
        // example, 110 px gives about 61 px, which is about 30.6 sp at a scaled density of 2.
        this.setTextSize(ResourceUtils.pixelsToSp(size / 1.8));
    }

    /**
     * A filled (guessed) cell keeps its colour. Otherwise the default background is rebuilt at the
     * current width, so this is meant for cells that are already laid out.
     */
    public void restoreBackground() {
        if (!this.filled) {
            if (this.useSavedBg) {
                this.setBackground(this.savedBackground);
            } else {
                this.setDefaultBg(this.getWidth());
            }
        }
    }

    public void setSelectedBg(int selectedBg) {
        // Before layout getWidth is 0, which falls into the 70-pixel bitmap case in createBitmap.
        this.setBackground(this.createBackground(this.getWidth(), selectedBg));
    }

    public void markGuessed(int selectedBg) {
        this.setSelectedBg(selectedBg);
        // filled is set after the colour change, so restoreBackground will leave this colour in
        // place from now on.
        this.filled = true;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.invalidate(); //invalidate on ANY state change (including press, focus etc)
    }

    public int getCol() {
        return this.position.getCol();
    }

    public int getRow() {
        return this.position.getRow();
    }

    public CellPosition getRowCol() {
        // This is the live position object, so a change made through it moves the cell's reported
        // row and column.
        return this.position;
    }

    public boolean isFilled() {
        return this.filled;
    }

    public void setPosition(int row, int col) {
        this.position.setRow(row);
        this.position.setCol(col);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas); //draw Text (with text color)
    }

    public void setDefaultBg(int size) {
        this.setBackground(this.createBackground(size, bgColor));
    }

    public void setSize(int size) {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(size, size);
        // An equal margin on every side matches the 2 * spacing that computeCellSize takes off
        // each cell.
        marginParams.setMargins(this.margin, this.margin, this.margin, this.margin);
        this.setLayoutParams(new GridLayout.LayoutParams(marginParams));
        this.setTextSizeFor(size);
        this.resetPadding(size);
    }
}
