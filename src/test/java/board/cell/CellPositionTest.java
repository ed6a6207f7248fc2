/*
 * Writes a CellPosition with row 3 and column 7 into a Parcel, reads it back through CREATOR, and
 * checks both values survive.
 */
package board.cell;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talnetia.cylerio.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CellPositionTest {
    @Before public void setUp() throws Exception { TestSupport.freshProcess(); }

    /** Row and column come back through a Parcel and CREATOR. */
    @Test
    public void parcelRoundTrip() {
        CellPosition position = new CellPosition();
        position.setRow(3);
        position.setCol(7);
        Parcel parcel = Parcel.obtain();
        position.writeToParcel(parcel, 0);
        // The write leaves the position at the end of the data, so it is rewound to 0 before
        // CREATOR reads.
        parcel.setDataPosition(0);
        CellPosition copy = CellPosition.CREATOR.createFromParcel(parcel);
        assertEquals(3, copy.getRow());
        assertEquals(7, copy.getCol());
    }
}
