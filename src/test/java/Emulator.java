/*
 * Starts the MIDlet once per test run and hands tests its canvas. Tests then call keyPressed and
 * paint directly on the test thread, not through the emulator's event queue.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the app once in MicroEmulator's headless host, as a user's start does, and lets tests
 * press its keys and paint its canvas into a 240x320 image.
 */
final class Emulator {
    static final int LEFT_SOFT_KEY = -6;
    static final int RIGHT_SOFT_KEY = -7;

    private static MainCanvas canvas;

    /**
     * Synchronized so that all tests share one start. It polls every 50 ms, at most 200 times
     * (about 10 seconds), for the MIDlet to show its MainCanvas, and returns null if it never
     * does.
     */
    static synchronized MainCanvas canvas() throws Exception {
        if (canvas == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--device", "org/microemu/device/large/device.xml",
                "--appclassloader", "system", "MainMIDlet"});
            for (int i = 0; canvas == null && i < 200; i++) {
                MIDlet midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet != null && Display.getDisplay(midlet).getCurrent() instanceof MainCanvas) {
                    canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
                }
                Thread.sleep(50);
            }
        }
        return canvas;
    }

    /**
     * Negative values are raw key codes, such as the soft keys; other values are game actions,
     * which are turned into the device's key code.
     */
    static void press(int... gameActions) throws Exception {
        for (int action : gameActions) {
            canvas().keyPressed(action < 0 ? action : canvas().getKeyCode(action));
        }
    }

    /** Goes back to the menu and its first item. */
    static void toMenu() throws Exception {
        if (canvas().screen != MainCanvas.MENU) {
            press(LEFT_SOFT_KEY);
        }
        press(Canvas.UP, Canvas.UP, Canvas.UP, Canvas.UP);
    }

    static Image paint() throws Exception {
        Image image = Image.createImage(240, 320);
        canvas().paint(image.getGraphics());
        return image;
    }

    /**
     * Drops the alpha byte so results compare with plain RGB values.
     */
    static int pixel(Image image, int x, int y) {
        int rgb[] = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
