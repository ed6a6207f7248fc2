/*
 * Parcel factory behind CellPosition.CREATOR; it rebuilds each position through the protected
 * Parcel constructor.
 */
package board.cell;

import android.os.Parcel;
import android.os.Parcelable;

class CellPositionCreator implements Parcelable.Creator<CellPosition> {
    @Override
    public CellPosition createFromParcel(Parcel in) {
        return new CellPosition(in);
    }

    @Override
    public CellPosition[] newArray(int size) {
        return new CellPosition[size];
    }
}
