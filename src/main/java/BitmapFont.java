/*
 * Draws text from a bitmap font strip in which glyph i spans columns charOffsets[i] up to
 * charOffsets[i+1] and shows the character charMap[i]. Each drawing call finds a glyph with
 * charIndex, narrows the clip to that glyph's cell and draws the whole strip shifted left, so only
 * the cell shows. At the end it restores the caller's clip. wrapLines and countLines split text
 * into rows that fit a pixel width, breaking at spaces where possible. drawWrappedTextPage draws
 * one page of those rows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    private Image fontImage;

    public int lineHeight;
    public int fontHeight;

    private int charSpacing;

    private char charMap[];
    private int charOffsets[];
    private int charCount;

    /**
     * A failed image load propagates out of the constructor. charOffsets needs one more entry than
     * charMap, because a glyph's width reads the offset that follows it. The strip's height
     * becomes fontHeight, and rows are three pixels further apart.
     */
    public BitmapFont(String fontFile, char charMap[], int charOffsets[])
            throws Exception {
        this.fontImage = Image.createImage(fontFile);

        this.charMap = charMap;
        this.charOffsets = charOffsets;

        this.charCount = charMap.length;

        this.charSpacing = 1;
        this.fontHeight = fontImage.getHeight();
        this.lineHeight = this.fontHeight + 3;
    }

    /**
     * Searches charMap linearly. A character not in the map prints a message and falls back to
     * glyph 0, so it draws as the first glyph instead of failing.
     */
    private int charIndex(char chr) {
        int index = 0;

        while (chr != charMap[index]) {
            index++;
            if (index >= charCount) break;
        }

        if (index == charCount) {
            System.out.println("El caracter ("+chr+") no esta en la fuente");
            return 0;
        }

        return index;
    }

    /**
     * Width is the distance to the next glyph's start: offsets {0, 5, 9} give glyph 0 a width of 5
     * and glyph 1 a width of 4.
     */
    private int charWidth(char chr) {
        int index = charIndex(chr);
        return charOffsets[index+1]-charOffsets[index];
    }

    /**
     * Adds the one-pixel spacing after every glyph, the last one included, so "ab" with widths 5
     * and 4 measures 11.
     */
    public final int measureWidth(String str) {
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            width += charWidth(str.charAt(i))+charSpacing;
        }
        return width;
    }

    public final void drawText(Graphics g, String str, int x, int y) {
        int i, index, width;

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        char chr;
        int initX = x;
        for (i=0; i<str.length(); i++) {
            chr = str.charAt(i);

            if (chr == '\n') {
                x = initX;

                y += lineHeight;
                continue;
            }

            index = charIndex(chr);
            width = charOffsets[index+1]-charOffsets[index];

            // The clip exposes only this glyph's cell, and shifting the strip left by the glyph's
            // start offset lines that glyph up with x.
            g.setClip(x, y, width, fontHeight);
            g.drawImage(fontImage, x - charOffsets[index], y,
                Graphics.TOP | Graphics.LEFT);

            x += width + charSpacing;
        }

        g.setClip(clipX, clipY, clipW, clipH);
    }

    public final void drawTextClipped(Graphics g, String str, int x, int y, int clipLeft, int clipRight) {
        int i, index, width;

        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();

        char chr;
        int initX = x;
        for (i=0; i<str.length(); i++) {
            chr = str.charAt(i);

            if (chr == '\n') {
                x = initX;

                y += lineHeight;
                continue;
            }

            index = charIndex(chr);
            width = charOffsets[index+1]-charOffsets[index];

            // Draws only glyphs lying strictly between clipLeft and clipRight, while skipped
            // glyphs still advance x, so visible glyphs keep their places. With width 6 and
            // clipRight 240, a glyph at x 233 is drawn and one at x 234 is not.
            if (x > clipLeft &&
                    x < clipRight - width) {
                g.setClip(x, y, width, fontHeight);
                g.drawImage(fontImage, x - charOffsets[index], y,
                    Graphics.TOP | Graphics.LEFT);
            }

            x += width + charSpacing;
        }

        g.setClip(clipX, clipY, clipW, clipH);
    }

    /**
     * A space records a possible break, and '\n' or '^' forces one without ever producing an empty
     * row. With every character 5 pixels wide including spacing and maxWidth 20, "abc def" fills
     * up at the space and overflows on 'd'. It emits "abc", and the remainder becomes "def".
     */
    private String[] wrapLines(String str, int maxWidth) {
        String lines[] = null;

        int line = 0;

        int len = str.length();

        // pass 1 counts the lines, pass 0 fills them in
        int pass = 1;
        while (pass >= 0) {
            int initIndex = 0;
            line = 0;

            int i, drawWidth;
            
            drawWidth = 0;

            char chr;
            int width;
            
            int chrIndex = -1;
            int endIndex = maxWidth;
            
            for (i=0; i<len; i++) {
                chr = str.charAt(i);

                if (chr == ' ') {
                    chrIndex=i;
                }

                if (chr == '\n' || chr == '^') {
                    if (drawWidth != 0) {
                        if (pass == 0) {
                            lines[line] = str.substring(initIndex,i);
                        }

                        line += 1;
                        drawWidth = 0;
                        endIndex = maxWidth;
                    }

                    initIndex = i+1;
                    chrIndex = i;
                    continue;
                }

                width = charWidth(chr);
                width += charSpacing;

                if (drawWidth + width <= endIndex) {
                    drawWidth += width;
                } else {
                    // A space after the row start breaks there and drops the space; otherwise the
                    // row is cut just before the overflowing character. The chrIndex > initIndex
                    // test ignores a space remembered from an earlier row.
                    if (chrIndex != -1 && chrIndex > initIndex) {
                        if (pass == 0) {
                            lines[line] = str.substring(initIndex,chrIndex);
                        }
                        initIndex = chrIndex + 1;
                    } else {
                        if (pass == 0) {
                            lines[line] = str.substring(initIndex,i);
                        }
                        initIndex = i;
                    }
                    
                    // The loop's increment then resumes at initIndex, re-measuring the characters
                    // carried into the new row.
                    i = initIndex - 1;

                    line += 1;
                    drawWidth = 0;
                    endIndex = maxWidth;
                }                
            }
            
            if (drawWidth > 0) {
                if (pass == 0) {
                    lines[line] = str.substring(initIndex,len);
                }

                line += 1;
            }
            
            if (pass == 1) {
                // When no row is produced, the array still holds one empty string, so callers can
                // always index row 0.
                if (line == 0) {
                    lines = new String[1];
                    lines[0] = "";
                } else {
                    lines = new String[line];
                }
            }
            
            pass -= 1;
        }

        return lines;
    }

    /**
     * Applies wrapLines' breaking rules but only counts rows. numLines is reset at the start of
     * each pass, so the value returned comes from the last pass.
     */
    public final int countLines(String str, int maxWidth) {
        int numLines = 0;

        int len = str.length();

        int pass = 1;
        while (pass >= 0) {
            int initIndex = 0;
            numLines = 0;

            int i, drawWidth;
            
            drawWidth = 0;

            char chr;
            int width;

            int chrIndex = -1;
            int endIndex = maxWidth;
            
            for (i=0; i<len; i++) {
                chr = str.charAt(i);

                if (chr == ' ') {
                    chrIndex=i;
                }

                if (chr == '\n' || chr == '^') {
                    if (drawWidth != 0) {
                        numLines += 1;
                        drawWidth = 0;
                        endIndex = maxWidth;
                    }

                    initIndex = i+1;
                    chrIndex = i;
                    continue;
                }

                width = charWidth(chr);
                width += charSpacing;

                if (drawWidth + width <= endIndex) {
                    drawWidth += width;
                } else {
                    if (chrIndex != -1 && chrIndex > initIndex) {
                        initIndex = chrIndex + 1;
                    } else {
                        initIndex = i;
                    }

                    i = initIndex - 1;

                    numLines += 1;
                    drawWidth = 0;
                    endIndex = maxWidth;
                }                
            }
            
            if (drawWidth > 0) {
                numLines += 1;
            }
            
            pass -= 1;
        }

        return numLines;
    }

    public final void drawTextCentered(Graphics g, String str, int y) {
        // 120 is half the 240-pixel screen width, so the text is centered on the screen.
        drawText(g, str, 120 - (measureWidth(str) >> 1), y);
    }
    
    public final void drawTextCenteredAt(Graphics g, String str, int x, int y) {
        drawText(g, str, x - (measureWidth(str) >> 1), y);
    }

    /**
     * page is zero-based, numLines is the number of rows per page, and last counts the empty slots
     * on the final page. For 7 rows, 5 per page and page 1, last is 10 - 7 = 3, so rows 5 and 6
     * are drawn, each centered on x.
     */
    public final void drawWrappedTextPage(Graphics g, String str, int x, int y, int maxWidth, int page, int numLines) {
        String lines[] = wrapLines(str, maxWidth);
        
        int i, last;
        if (lines.length > (page+1) * numLines) {
            last = 0;
        } else {
            last = (page+1) * numLines - lines.length;
        }
        
        int height = y;
        for (i=0; i<numLines-last; i++) {
            drawTextCenteredAt(g, lines[i + ((page*numLines))], x, height);
            height += lineHeight;
        }
    }
}
