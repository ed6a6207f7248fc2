/*
 * A single grid cell position, with x and y starting at zero.
 */
package levels;

public class Point {
	public int x = 0;
	public int y = 0;
}
