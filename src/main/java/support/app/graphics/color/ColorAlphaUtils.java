/*
 * Replaces the alpha byte of a packed ARGB colour; for example, 0x12345678 with alpha 0x80 gives
 * 0x80345678.
 */
package support.app.graphics.color;

public class ColorAlphaUtils {
    public static int setAlphaComponent(int color, int alpha) {
        return (color & 0xFFFFFF) | (alpha << 24);
    }
}
