/*
 * Holds one target word: its cells in text order, its text, the display colour and image chosen in
 * setupBoard, and its solved state. doneStamp is the colour it was solved with, which saveProgress
 * stores. toString rebuilds the text from the cells' letters.
 */
package app.game;

import android.graphics.Bitmap;

import java.util.Vector;

public class Word {
    public Vector<Cell> cells = new Vector<Cell>();
    public String text;
    public int doneStamp = 0;
    public int color = 0;
    public boolean done = false;
    public Bitmap image = null;
    public int index = 0;
    
    public boolean isDone() {
        return done;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
    
    @Override
    public String toString() {
        String str = "";
        for (Cell it: cells) {
            str += String.valueOf(it.letter);
        }
        return str;
    }
}
