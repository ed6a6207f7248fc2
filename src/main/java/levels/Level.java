/*
 * Holds one parsed puzzle: its grid width and height plus its words.
 */
package levels;

import java.util.Vector;

public class Level {
	public int height=0;
	public int width=0;
	public Vector<Word> words = new Vector<Word>();

}
