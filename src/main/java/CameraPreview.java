/*
 * Shows the device camera's live video inside a canvas through the mobile media API, using one
 * shared player and its video control. setupPreview must run first: it creates, realizes and
 * prefetches the capture player and places its video on the canvas. startPreview and stopPreview
 * then start or stop playback and show or hide the video.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraPreview {
    public static VideoControl videoControl = null;
    public static Player player = null;

    public static void setupPreview(Canvas canvas) {
        try {
            player = Manager.createPlayer("capture://video");
            player.realize();
            player.prefetch();

            videoControl = (VideoControl)player.getControl("VideoControl");
            if(videoControl != null) {
                videoControl.initDisplayMode(
                    VideoControl.USE_DIRECT_VIDEO,
                    canvas);
                videoControl.setDisplayLocation(3, 3);
                // Reading Layout.footerY initializes Layout, which reads GameScreen.footerImage,
                // so that image must already be loaded.
                videoControl.setDisplaySize(237, Layout.footerY);
            }
        } catch (Exception e) {
                e.printStackTrace();
        }
    }

    public static void startPreview() {
        try {
            player.start();
        } catch (Exception e) {
                e.printStackTrace();
        }

        if(videoControl != null) {
            videoControl.setVisible(true);
        }
    }

    public static void stopPreview() {
        try {
            // stop the player
            player.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(videoControl != null) {
            videoControl.setVisible(false);
        }
    }
}
