/*
 * Hands out random opaque colors without repeats by drawing from a shrinking pool of hex strings.
 * Each pick removes its entry from the pool. Once the 21 default colors are used up, the pool
 * refills with the larger full palette, and it refills with that palette again each time it
 * empties.
 */
package app.cylerio.support;

import android.graphics.Color;

import java.util.Random;
import java.util.Vector;

public class RandomColorPicker {
    /**
     * Pool owned by this instance; it shrinks by one entry on every nextColor call.
     */
    private Vector<String> availableColors;

    public RandomColorPicker () {
        availableColors = createDefaultPalette ();
    }

    /**
     * Builds a new vector on each call, so the caller may shrink it freely.
     */
    static Vector<String> createFullPalette () {
        Vector<String> colors = new Vector<String> ();

        colors.add ("#B71C1C");
        colors.add ("#F44336");
        colors.add ("#880E4F");
        colors.add ("#EC407A");
        colors.add ("#4A148C");
        colors.add ("#9C27B0");
        colors.add ("#FF1744");
        colors.add ("#FF4081");
        colors.add ("#AA00FF");
        colors.add ("#673AB7");
        colors.add ("#311B92");
        colors.add ("#3F51B5");
        colors.add ("#1A237E");
        colors.add ("#2196F3");
        colors.add ("#0D47A1");
        colors.add ("#B388FF");
        colors.add ("#6200EA");
        colors.add ("#536DFE");
        colors.add ("#82B1FF");
        colors.add ("#03A9F4");
        colors.add ("#01579B");
        colors.add ("#26C6DA");
        colors.add ("#006064");
        colors.add ("#4DB6AC");
        colors.add ("#004D40");
        colors.add ("#00B0FF");
        colors.add ("#00E5FF");
        colors.add ("#18FFFF");
        colors.add ("#4CAF50");
        colors.add ("#1B5E20");
        colors.add ("#9CCC65");
        colors.add ("#33691E");
        colors.add ("#D4E157");
        colors.add ("#827717");
        colors.add ("#00E676");
        colors.add ("#76FF03");
        colors.add ("#CCFF90");
        colors.add ("#EEFF41");
        colors.add ("#AEEA00");
        colors.add ("#FFEB3B");
        colors.add ("#F57F17");
        colors.add ("#FFCA28");
        colors.add ("#FF6F00");
        colors.add ("#FFB74D");
        colors.add ("#E65100");
        colors.add ("#FFD600");
        colors.add ("#FFAB00");
        colors.add ("#FFAB40");
        colors.add ("#FFCCBC");
        colors.add ("#A1887F");
        colors.add ("#3E2723");
        colors.add ("#9E9E9E");
        colors.add ("#616161");
        colors.add ("#607D8B");
        colors.add ("#607D8B");

        return colors;
    }

    /**
     * Starting pool of 21 colors, also built new on each call.
     */
    static Vector<String> createDefaultPalette () {
        Vector<String> colors = new Vector<String> ();

        colors.add ("#1e824c");
        colors.add ("#00b16a");
        colors.add ("#03c9a9");
        colors.add ("#1ba39c");
        colors.add ("#26a65b");
        colors.add ("#6bb9f0");

        colors.add ("#1f3a93");
        colors.add ("#22313f");
        colors.add ("#3a539b");

        colors.add ("#336e7b");
        colors.add ("#5c97bf");

        colors.add ("#6c7a89");
        colors.add ("#abb7b7");

        colors.add ("#663399");
        colors.add ("#674172");
        colors.add ("#8e44ad");

        colors.add ("#d2527f");
        colors.add ("#db0a5b");

        colors.add ("#e08283");
        colors.add ("#f2784b");
        colors.add ("#fb94d6");

        return colors;
    }

    /**
     * Return non-transparent color.
     */
    public int nextColor () {
        // Refilling before the draw keeps the size above zero, since Random.nextInt throws for a
        // bound of 0.
        if (availableColors.isEmpty ())
            availableColors = createFullPalette ();

        // Picks an index in the range 0 to size minus 1; a new Random is created on every call.
        int index = new Random ().nextInt (availableColors.size ());
        // Six-digit hex strings parse with full alpha, for example "#1e824c" becomes 0xFF1E824C.
        int color = Color.parseColor (availableColors.get (index));
        // Removing by int index drops exactly the drawn entry, so it can't come up again until the
        // next refill.
        availableColors.remove (index);
        return color;
    }
}
