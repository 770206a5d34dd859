/*
 * Checks BitmapFont's widths, wrapping, paging and clipping with small fonts cut from the menu
 * font strip, after Emulator has started the device that Image needs.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class BitmapFontTest {
    private static final int WHITE = 0xFFFFFF;
    private static final int GLYPH = 0x505050;

    // Widths 4, 5 and 6; spacing 1.
    private static BitmapFont narrow;
    // 'a' is the strip's second 8-pixel cell, 12 high with lines 15 apart.
    private static BitmapFont blocks;

    @BeforeClass
    public static void loadTheFonts() throws Exception {
        Emulator.canvas();
        narrow = new BitmapFont("/menufont.png", " ab".toCharArray(), new int[] {0, 4, 9, 15});
        blocks = new BitmapFont("/menufont.png", " a".toCharArray(), new int[] {0, 8, 16});
    }

    @Test
    public void widthAddsSpacingAfterEveryGlyphAndMissingGlyphsTakeGlyphZero() {
        // Each glyph adds its width plus 1: (5 + 1) + (6 + 1) = 13. '?' is not in the font, so it
        // takes the space's 4 + 1.
        assertEquals(13, narrow.measureWidth("ab"));
        assertEquals(5, narrow.measureWidth("?"));
    }

    @Test
    public void linesBreakAtTheLastSpaceOrBeforeTheOverflowAndSkipRepeatedBreaks() {
        // "ab ab" measures 13 + 5 + 13 = 31, which is over 20, so it breaks at the space; "abab"
        // measures 26 and breaks inside the word.
        assertEquals(2, narrow.countLines("ab ab", 20));
        assertEquals(2, narrow.countLines("abab", 20));
        assertEquals(2, narrow.countLines("ab\n\n^ab", 20));
        // A lone break gives no lines.
        assertEquals(0, narrow.countLines("\n", 20));
    }

    @Test
    public void lastPageDrawsOnlyTheRemainingLines() {
        Image image = Image.createImage(240, 320);
        // Seven lines at three per page: page 2 holds only the seventh, so nothing is drawn on the
        // second row at y 20.
        blocks.drawWrappedTextPage(image.getGraphics(), "a\na\na\na\na\na\na", 120, 0, 200, 2, 3);
        assertEquals(GLYPH, Emulator.pixel(image, 120, 5));
        assertEquals(WHITE, Emulator.pixel(image, 120, 20));

        image = Image.createImage(240, 320);
        blocks.drawWrappedTextPage(image.getGraphics(), "a\na\na\na\na\na\na", 120, 0, 200, 1, 3);
        assertEquals(GLYPH, Emulator.pixel(image, 120, 35));
    }

    @Test
    public void drawingClipsToEachGlyphAndRestoresTheClip() {
        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        g.setClip(0, 0, 100, 100);

        blocks.drawTextClipped(g, "aaaa", 0, 0, 0, 30);
        // Glyph pixels inside the given span show, while x 4 and x 31 stay white.
        assertEquals(WHITE, Emulator.pixel(image, 4, 5));
        assertEquals(GLYPH, Emulator.pixel(image, 12, 5));
        assertEquals(GLYPH, Emulator.pixel(image, 21, 5));
        assertEquals(WHITE, Emulator.pixel(image, 31, 5));

        blocks.drawText(g, "a", 50, 50);
        assertEquals(GLYPH, Emulator.pixel(image, 54, 55));
        assertEquals(WHITE, Emulator.pixel(image, 60, 55));
        // drawText restores the caller's 100-pixel clip.
        assertEquals(100, g.getClipWidth());
    }
}
