// Stand-in for the phone's camera: takes the place of MicroEmulator's Manager, whose
// createPlayer(String) returns null. A device is not rebuilt; only "capture://video" is served.
package javax.microedition.media;

public final class Manager {
    public static Player createPlayer(String locator) throws MediaException {
        if (!"capture://video".equals(locator)) {
            throw new MediaException("No player for " + locator);
        }
        return new CameraPlayer();
    }
}
