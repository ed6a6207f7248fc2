/*
 * Row and column of a cell, stored by Gson under the short keys "r" and "c" and passed between
 * Android components as a Parcelable.
 */
package board.cell;

import android.os.Parcel;
import android.os.Parcelable;

public class CellPosition implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CellPosition> CREATOR = new CellPositionCreator();
    @com.google.gson.annotations.SerializedName("c")
    int col;
    @com.google.gson.annotations.SerializedName("r")
    int row;


    public CellPosition() {
    }

    /**
     * Reads row and then column, the order writeToParcel writes them, so a change to one needs the
     * same change to the other.
     */
    protected CellPosition(Parcel in) {
        this.row = in.readInt();
        this.col = in.readInt();
    }

    public int getCol() {
        return this.col;
    }

    public int getRow() {
        return this.row;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.row);
        dest.writeInt(this.col);
    }
}
