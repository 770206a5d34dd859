// Stand-in for the phone's camera: a Player that shows no video. Its VideoControl keeps the mode,
// place, size and visibility it is given and prints each change on standard output.
package javax.microedition.media;

import javax.microedition.media.control.VideoControl;
import org.microemu.midp.media.BasicPlayer;

public final class CameraPlayer extends BasicPlayer implements VideoControl {
    public int mode, x, y, width, height;
    public boolean visible;

    public Control getControl(String type) {
        return "VideoControl".equals(type) ? this : null;
    }

    public Control[] getControls() {
        return new Control[] { this };
    }

    public String getContentType() {
        return "video";
    }

    public void close() {
        setState(CLOSED);
    }

    public Object initDisplayMode(int mode, Object arg) {
        this.mode = mode;
        System.out.println("camera: display mode " + mode + " on " + arg);
        return null;
    }

    public void setDisplayLocation(int x, int y) {
        this.x = x;
        this.y = y;
        System.out.println("camera: location " + x + "," + y);
    }

    public void setDisplaySize(int width, int height) {
        this.width = width;
        this.height = height;
        System.out.println("camera: size " + width + "x" + height);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        System.out.println("camera: visible " + visible);
    }
}
