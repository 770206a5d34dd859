/*
 * Drives the running app through Emulator with key presses, then checks the canvas's public
 * fields, the camera player's state and pixels of painted frames. Every test shares one canvas,
 * and startAtTheMenu only returns it to the menu's first item, so values such as lesson,
 * playerSelected and optionSelected carry over from earlier tests. The lesson tests depend on the
 * real 100 ms timer and sleep to let ticks happen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.CameraPlayer;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** Each screen opened from the menu by its keys, as a user does. */
public class AppTest {
    private static final int WHITE = 0xFFFFFF;
    private static final int RED = 0xFF0000;

    private MainCanvas canvas;

    @Before
    public void startAtTheMenu() throws Exception {
        canvas = Emulator.canvas();
        Emulator.toMenu();
    }

    @Test
    public void menuMovesAndOpensItsItems() throws Exception {
        assertEquals(MainCanvas.MENU, canvas.screen);
        // This is the highlight behind the first item, which moves down with DOWN.
        assertEquals(0xF0D080, Emulator.pixel(Emulator.paint(), 40, 60));
        Emulator.press(Canvas.DOWN);
        assertEquals(0xF0D080, Emulator.pixel(Emulator.paint(), 40, 100));
        Emulator.press(Canvas.FIRE);
        assertEquals(MainCanvas.PLAYERS, canvas.screen);
        // Going back keeps menuSelected at 1, so the right soft key, acting as fire, reopens
        // Players.
        Emulator.press(Emulator.LEFT_SOFT_KEY, Emulator.RIGHT_SOFT_KEY);
        assertEquals(MainCanvas.PLAYERS, canvas.screen);
    }

    @Test
    public void lessonStepsTheChosenSpriteWithTheCameraOnAndEndsInTheMenu() throws Exception {
        // Opens Players and selects the partner, so playerSelected becomes 1.
        Emulator.press(Canvas.DOWN, Canvas.FIRE, Canvas.DOWN);
        assertEquals(0x40A040, Emulator.pixel(Emulator.paint(), 40, 110));
        // Goes back to the menu, up to item 0, and opens Lessons.
        Emulator.press(Emulator.LEFT_SOFT_KEY, Canvas.UP, Canvas.FIRE);
        assertEquals(MainCanvas.LESSONS, canvas.screen);
        // UP makes sure lesson 0 is chosen, whatever an earlier test left, before fire starts it.
        Emulator.press(Canvas.UP, Canvas.FIRE);
        assertEquals(MainCanvas.LESSON, canvas.screen);

        CameraPlayer camera = (CameraPlayer) CameraPreview.player;
        assertEquals(Player.STARTED, camera.getState());
        assertTrue(camera.visible);
        assertEquals(3, camera.x);
        assertEquals(237, camera.width);
        assertEquals(Layout.footerY, camera.height);

        // The partner stands one frame left of the player's place, and the player is hidden.
        Image image = Emulator.paint();
        assertEquals(0x4060D0, Emulator.pixel(image, 100, 145));
        assertEquals(WHITE, Emulator.pixel(image, 130, 145));
        // RIGHT sets stepX to 1. 700 ms is about seven ticks, or 28 units of progress, which is
        // enough to cross a 20-unit beat boundary and pass a new frame to the sprite.
        Emulator.press(Canvas.RIGHT);
        Thread.sleep(700);
        image = Emulator.paint();
        assertEquals(WHITE, Emulator.pixel(image, 100, 145));
        assertTrue(Emulator.pixel(image, 130, 145) != WHITE);

        // The next tick adds 4 and reaches lessonEnd, which ends the lesson; 300 ms leaves room
        // for that tick.
        canvas.progress = canvas.lessonEnd - 4;
        Thread.sleep(300);
        assertEquals(MainCanvas.MENU, canvas.screen);
        assertEquals(Player.PREFETCHED, camera.getState());
        assertTrue(!camera.visible);
    }

    @Test
    public void lessonRunsAndEndsWithACameraThatGivesNoVideoControl() throws Exception {
        Emulator.press(Canvas.FIRE);
        // Sets the player up before fire, so startLesson reuses it with videoControl already
        // cleared.
        CameraPreview.setupPreview(canvas);
        CameraPreview.videoControl = null;
        Emulator.press(Canvas.FIRE);
        assertEquals(MainCanvas.LESSON, canvas.screen);
        Emulator.press(Emulator.LEFT_SOFT_KEY);
        assertEquals(MainCanvas.MENU, canvas.screen);
        // Cleared so that a lesson in a later test builds a fresh player.
        CameraPreview.player = null;
    }

    @Test
    public void optionsStepAndToggleTheCrosses() throws Exception {
        // Item 2 opens Options.
        Emulator.press(Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(MainCanvas.OPTIONS, canvas.screen);
        assertEquals(RED, Emulator.pixel(Emulator.paint(), 48, 152));

        Emulator.press(Canvas.RIGHT);
        assertEquals(RED, Emulator.pixel(Emulator.paint(), 48, 116));
        Emulator.press(Canvas.FIRE);
        assertTrue(Emulator.pixel(Emulator.paint(), 48, 116) != RED);
        Emulator.press(Canvas.FIRE);
        assertEquals(RED, Emulator.pixel(Emulator.paint(), 48, 116));

        Emulator.press(Canvas.LEFT);
        Image image = Emulator.paint();
        assertTrue(Emulator.pixel(image, 48, 116) != RED);
        assertTrue(Emulator.pixel(image, 48, 152) != RED);
    }

    @Test
    public void helpScrollsItsText() throws Exception {
        // Item 3 opens Help. The paint before scrolling lets drawWrappedText set the line count
        // that bounds the scrolling.
        Emulator.press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(MainCanvas.HELP, canvas.screen);
        Emulator.paint();
        Emulator.press(Canvas.DOWN, Canvas.DOWN);
        Emulator.paint();
        assertEquals(1, GameScreen.scrollOffset);
        Emulator.press(Canvas.UP, Canvas.UP);
        assertEquals(0, GameScreen.scrollState);
    }

    @Test
    public void hintsTurnPagesUpToTheLast() throws Exception {
        Emulator.press(Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.DOWN, Canvas.FIRE);
        assertEquals(MainCanvas.HINTS, canvas.screen);
        // The second RIGHT is refused because the hint text's last page is 1, which means it wraps
        // to 7 to 12 lines at HINT_WIDTH.
        Emulator.press(Canvas.RIGHT, Canvas.RIGHT);
        Emulator.paint();
        assertEquals(1, canvas.hintPage);
        Emulator.press(Canvas.LEFT);
        assertEquals(0, canvas.hintPage);
    }
}
