/*
 * Checks GameScreen's scrolling, options carousel, lesson animation and sprite drawing against the
 * art loaded by the app's canvas, reading pixels or GameScreen's public fields. That static state
 * is shared with the other tests, so the scrolling test resets it first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class GameScreenTest {
    private static final int WHITE = 0xFFFFFF;
    private static final int RED = 0xFF0000;

    @BeforeClass
    public static void loadTheArt() throws Exception {
        Emulator.canvas();
    }

    @Test
    public void scrollingStaysWithinItsBounds() {
        GameScreen.resetScroll();
        // With 8 lines, the first down only sets scrollState to 1; later downs raise scrollOffset
        // and stop at 2.
        GameScreen.lineCount = 8;
        GameScreen.scrollText(2);
        assertEquals(1, GameScreen.scrollState);
        assertEquals(0, GameScreen.scrollOffset);
        for (int i = 0; i < 5; i++) {
            GameScreen.scrollText(2);
        }
        assertEquals(2, GameScreen.scrollOffset);
        // Up lowers the offset back to 0 first, and only further ups return scrollState to 0.
        GameScreen.scrollText(1);
        GameScreen.scrollText(1);
        assertEquals(0, GameScreen.scrollOffset);
        assertEquals(1, GameScreen.scrollState);
        GameScreen.scrollText(1);
        GameScreen.scrollText(1);
        assertEquals(0, GameScreen.scrollState);
        assertEquals(0, GameScreen.scrollOffset);

        // A text shorter than a page draws the lines it has once paged.
        GameScreen.scrollText(2);
        // Drawing the text recounts its lines, which is two here.
        GameScreen.drawWrappedText(Image.createImage(240, 320).getGraphics(), GameScreen.menuFont,
            "ONE\nTWO", 120, 112);
        assertEquals(2, GameScreen.lineCount);
    }

    private static Image carousel(int selected, int direction, boolean noLeftCursor, boolean noRightCursor) {
        Image image = Image.createImage(240, 320);
        GameScreen.drawCarousel(image.getGraphics(), selected, direction);
        GameScreen.drawCarouselFrames(image.getGraphics(), selected, direction, noLeftCursor, noRightCursor);
        return image;
    }

    @Test
    public void carouselWrapsAndCrossesMarkOptionsOneAndTwo() {
        // Going forward from the last option, the second row wraps to option 0: five glyphs.
        Image image = carousel(3, 0, false, false);
        // A low blue channel at 143, 150 means a dark glyph pixel there.
        assertTrue((Emulator.pixel(image, 143, 150) & 0xFF) < 0x60);
        assertTrue(Emulator.pixel(image, 48, 116) != RED);
        assertTrue(Emulator.pixel(image, 48, 152) != RED);
        image = carousel(0, 1, false, false);
        assertTrue(Emulator.pixel(image, 48, 116) != RED);

        // The red cross at 48, 116 follows the first row. Going back from option 2, that row's
        // cross is hidden by noRightCursor; going forward, it is hidden by noLeftCursor.
        assertEquals(RED, Emulator.pixel(carousel(2, 1, false, false), 48, 116));
        assertTrue(Emulator.pixel(carousel(2, 1, true, false), 48, 116) == RED);
        assertTrue(Emulator.pixel(carousel(2, 1, false, true), 48, 116) != RED);
        assertEquals(RED, Emulator.pixel(carousel(2, 0, false, true), 48, 116));
        assertTrue(Emulator.pixel(carousel(2, 0, true, false), 48, 116) != RED);
    }

    private static int lessonPixel(int lesson, int progress) {
        Image image = Image.createImage(240, 320);
        GameScreen.drawLessonAnimation(image.getGraphics(), lesson, progress);
        return Emulator.pixel(image, 120, Layout.footerY - 30);
    }

    @Test
    public void lessonAnimationFollowsTheProgress() {
        // Each lesson's animations are loaded before it is drawn, as startLesson does.
        GameScreen.loadLessonAnimations(0);
        assertEquals(0x808080, lessonPixel(0, 0));
        assertEquals(0x4060D0, lessonPixel(0, 170));
        GameScreen.loadLessonAnimations(1);
        // Lesson 1's progress continues after lesson 0's, so its checks use 330 and 450.
        assertEquals(0x808080, lessonPixel(1, 330));
        assertEquals(0x4060D0, lessonPixel(1, 450));
    }

    @Test
    public void spritesStepFromTheirPlaceKeepOrHide() {
        Image image = Image.createImage(240, 320);
        // The arguments are the player's step x, step y and frame, then the same three for the
        // partner.
        GameScreen.updateSprites(image.getGraphics(), 2, 1, 1, 0, 0, 0);
        assertEquals(0x40A040, Emulator.pixel(image, 170, 100));
        assertEquals(WHITE, Emulator.pixel(image, 100, 130));

        image = Image.createImage(240, 320);
        // Frame -1 for both keeps the frames last set, so the pixels match the first call.
        GameScreen.updateSprites(image.getGraphics(), 0, 0, -1, 0, 0, -1);
        assertEquals(0x40A040, Emulator.pixel(image, 170, 100));
        assertEquals(WHITE, Emulator.pixel(image, 100, 130));

        image = Image.createImage(240, 320);
        // Frame 0 hides the player, while the partner steps by 1 with frame 2.
        GameScreen.updateSprites(image.getGraphics(), 0, 0, 0, 1, 0, 2);
        assertEquals(WHITE, Emulator.pixel(image, 170, 100));
        assertEquals(0x203080, Emulator.pixel(image, 110, 110));
    }
}
