/*
 * A puzzle word: its text and the grid cells it occupies, in the order the loader adds them.
 */
package levels;

import java.util.Vector;

public class Word {
	public String text;
	public Vector<Point> cells = new Vector<Point>();

}
