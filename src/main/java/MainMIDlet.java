/*
 * Starts the app by showing a single MainCanvas, built on the first startApp and kept for later
 * resumes; if the canvas cannot load its art, the app exits.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MainMIDlet extends MIDlet {
    private MainCanvas canvas = null;

    protected void startApp() {
        if (canvas == null) {
            try {
                canvas = new MainCanvas(this);
            } catch (Exception e) {
                // Without its art the app cannot draw anything.
                e.printStackTrace();
                exit();
                return;
            }
        }

        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * MainCanvas calls this to quit from the menu.
     */
    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
