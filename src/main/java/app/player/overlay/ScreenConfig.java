/*
 * Static sizes taken as fractions of the display height; init must run before any view reads them.
 */
package app.player.overlay;

import android.graphics.Point;

// Sizes taken from the display.
public class ScreenConfig {
    public static Point screenSize = new Point();
    public static int textSize;
    public static int itemHeight;
    public static int buttonHeight;
    public static int slotItemHeight;

    /**
     * Integer division: a 1080-pixel height gives text 36, items 77, buttons 90 and slots 108.
     */
    public static void init(Point size) {
        screenSize = size;
        textSize = size.y / 30;
        itemHeight = size.y / 14;
        buttonHeight = size.y / 12;
        slotItemHeight = size.y / 10;
    }
}
