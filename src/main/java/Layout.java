/**
 * Holds the y three pixels above the footer image's top.
 */
public final class Layout {
    public static final short footerY = (short)(320 - GameScreen.footerImage.getHeight() - 3);
}
