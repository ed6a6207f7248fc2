/*
 * Holds the state of one grid square: its letter, position, owning word and colour, where -1 means
 * no colour. isActive is what Board checks before refusing a cell.
 */
package app.game;

public class Cell {
    public int color = -1;
    public boolean revealed = false;
    public boolean available = false;
    public boolean highlighted = false;
    public boolean selected = false;
    public int column = 0, row = 0;
    public char letter;
    public Word word;
    
    public boolean isActive() {
        return (selected || revealed);
    }
    
    public boolean isRevealed() {
        return revealed;
    }
    
    public boolean isSelected() {
        return selected;
    }
}
