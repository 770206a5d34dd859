/*
 * Checks SpriteAnimation's frame size, its clipped drawing, its choice of frame by offset and its
 * failure on a missing resource.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteAnimationTest {
    private static final int WHITE = 0xFFFFFF;

    @BeforeClass
    public static void startTheDevice() throws Exception {
        Emulator.canvas();
    }

    @Test
    public void framesAreDrawnClippedToTheirCell() throws Exception {
        SpriteAnimation selection = new SpriteAnimation("/selection.za");
        assertEquals(24, selection.frameWidth(2));
        assertEquals(24, selection.frameHeight());

        Image image = Image.createImage(240, 320);
        Graphics g = image.getGraphics();
        // Frame 2 is 24 wide, so drawn at x 10 it covers 10 to 33: x 20 is inside, x 5 and x 40
        // are outside, and the 240-pixel clip is restored afterwards.
        selection.draw(g, 10, 10, 2);
        assertEquals(0x206020, Emulator.pixel(image, 20, 20));
        assertEquals(WHITE, Emulator.pixel(image, 5, 20));
        assertEquals(WHITE, Emulator.pixel(image, 40, 20));
        assertEquals(240, g.getClipWidth());
    }

    private static int pixelAtOffset(SpriteAnimation animation, int offset) {
        Image image = Image.createImage(240, 320);
        animation.drawAtOffset(image.getGraphics(), offset);
        return Emulator.pixel(image, 120, Layout.footerY - 30);
    }

    @Test
    public void offsetPicksTheFrameWhoseSpanHoldsIt() throws Exception {
        SpriteAnimation lesson = new SpriteAnimation("/anim1.za");
        // Offsets 39 and 40 fall on either side of the first frame's end at 40; 1000 is past the
        // strip and gives the last frame.
        assertEquals(0x808080, pixelAtOffset(lesson, 39));
        assertEquals(0x404040, pixelAtOffset(lesson, 40));
        assertEquals(0x808080, pixelAtOffset(lesson, 80));
        assertEquals(0x404040, pixelAtOffset(lesson, 1000));
    }

    @Test(expected = Exception.class)
    public void aMissingResourceFailsTheLoad() throws Exception {
        // getResourceAsStream gives no stream for a missing resource, so the first read throws.
        new SpriteAnimation("/missing.za");
    }
}
