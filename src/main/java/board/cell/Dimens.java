/*
 * Spacing is 8 / 1.5 cut to an int, which is 5.
 */
package board.cell;

public class Dimens {
    private static int baseSize = 8;

    public static int getSpacing() {
        return (int)(baseSize / 1.5);
    }
}
