import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames sit side by side in one image strip, as BitmapFont's glyphs do: frame k (1-based) spans
 * x frameOffsets[k-1] to frameOffsets[k]. A .za resource holds the frame count, the count + 1
 * offsets, the length of the PNG strip and then its bytes.
 */
public final class SpriteAnimation {
    private Image stripImage;

    private int frameOffsets[];
    private int frameCount;

    public SpriteAnimation(String resource) throws Exception {
        DataInputStream in = new DataInputStream(getClass().getResourceAsStream(resource));

        int i;
        frameCount = in.readInt();
        frameOffsets = new int[frameCount + 1];
        for (i=0; i<=frameCount; i++) {
            frameOffsets[i] = in.readInt();
        }

        byte png[] = new byte[in.readInt()];
        in.readFully(png);
        in.close();

        stripImage = Image.createImage(png, 0, png.length);
    }

    public final int frameWidth(int frame) {
        return frameOffsets[frame] - frameOffsets[frame-1];
    }

    public final int frameHeight() {
        return stripImage.getHeight();
    }

    public final void draw(Graphics g, int x, int y, int frame) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        // Clipping to the frame cell and drawing the whole strip shifted left shows only that
        // frame. The caller's clip is restored at the end.
        g.setClip(x, y, frameWidth(frame), frameHeight());
        g.drawImage(stripImage, x - frameOffsets[frame-1], y, Graphics.TOP | Graphics.LEFT);

        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * Draws the frame whose span holds offset, centred at the foot of the picture area above the
     * footer. An offset before the strip gives the first frame and one past it the last.
     */
    public final void drawAtOffset(Graphics g, int offset) {
        int frame = 1;
        while (frame < frameCount && offset >= frameOffsets[frame]) {
            frame++;
        }

        draw(g, 120 - frameWidth(frame) / 2, Layout.footerY - frameHeight(), frame);
    }
}
