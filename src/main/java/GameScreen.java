/*
 * Draws the screen elements of a 240 by 320 display from static images, fonts and sprite
 * animations held in this class. The methods read those fields without null checks, so the fields
 * must be assigned before any drawing call. Two kinds of state persist between calls.
 * updateSprites keeps the sprite frames and positions. drawWrappedText records lineCount, which
 * scrollText and drawScrollIndicators then use. Most x coordinates are offsets from 120, the
 * horizontal center. Menu rows start at y 98 and step by the selector image's height.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameScreen {
    public static BitmapFont menuFont;
    public static BitmapFont labelFont;
    public static BitmapFont hintFont;

    public static Image topLeftImage;
    public static Image topRightImage;
    public static Image cornerImage;

    public static Image backgroundImage;
    public static Image bottomLeftImage;
    public static Image bottomImage;
    public static Image footerImage;
    public static Image titleImage;

    public static Image subtitleImage;
    public static Image highlightImage;
    public static Image selectorImage;
    public static Image focusFrameImage;
    public static Image headerImage;

    public static Image panelImage;
    public static Image tileImage;
    public static Image overlayImage;

    public static SpriteAnimation menuTitleAnim;
    public static SpriteAnimation menuItemAnim;
    public static SpriteAnimation selectionAnim;
    public static SpriteAnimation optionAnim;
    public static SpriteAnimation levelAnim;
    public static SpriteAnimation numberAnim;

    public static SpriteAnimation[] lessonAnims;
    public static SpriteAnimation playerAnim;
    public static SpriteAnimation partnerAnim;

    public static boolean allowWrap = true;

    private static int playerFrame = 1;
    private static int playerX = 0;
    private static int playerY = 0;

    private static int partnerFrame = 1;
    private static int partnerX = 0;
    private static int partnerY = 0;

    private static boolean playerHidden = false;
    private static boolean partnerHidden = false;

    public static int scrollState = 0;
    public static int scrollOffset = 0;
    public static int visibleLines = 5;
    public static int lineCount = 0;

    /**
     * Loads one animation for each id listed for the lesson, from the resource "/anim" + id +
     * ".za". A failed load prints a message and leaves that slot null, and the remaining
     * animations still load.
     */
    public static void loadLessonAnimations(int lessonNo) {
        int i, size;

        size = LessonData.animationIds[lessonNo].length;
        lessonAnims = new SpriteAnimation[size];
        for (i=0; i<size; i++) {
            try {
                lessonAnims[i] = new SpriteAnimation("/anim" + LessonData.animationIds[lessonNo][i] + ".za");
            } catch (Exception e) {
                System.out.println("Error loadLessonAnimations");
            }
        }
    }

    public static void drawLessonAnimation(Graphics g, int lessonNo, int progress_x) {
        int anim = 0;
        int i, size;

        size = LessonData.animationIds[lessonNo].length;
        for (i=0; i<size; i++) {
            // Picks the first animation whose cumulative end width exceeds progress_x. If none
            // does, anim stays 0.
            if (progress_x < sumFrameWidths(LessonData.animationIds[lessonNo][i])) {
                anim = i;
                break;
            }
        }

        // The offset is progress_x minus the start of the chosen segment. With frameWidths {100,
        // 80, 60} and ids {1, 2, 3}, progress_x 150 picks the second id because 150 < 180, and
        // draws at offset 150 - 100 = 50.
        lessonAnims[anim].drawAtOffset(g,
            progress_x - sumFrameWidths(LessonData.animationIds[lessonNo][anim] - 1));
    }

    /**
     * Adds LessonData.frameWidths[0] through [last - 1], which is the x where segment number last
     * ends. The result is 0 when last is 0 or less.
     */
    static int sumFrameWidths(int last) {
        int i, width;

        width = 0;
        for (i=0; i<last; i++) {
            width += LessonData.frameWidths[i];
        }

        return width;
    }

    public static void resetPlayerPosition() {
        playerFrame = 1;
        playerX = 120;
        // Centers the sprite vertically in the area above the footer, and x 120 puts it at the
        // screen's horizontal center.
        playerY = (320 - footerImage.getHeight()) / 2 - playerAnim.frameHeight() / 2;
    }

    public static void resetPartnerPosition() {
        partnerFrame = 1;
        // One frame width left of the player's start.
        partnerX = 120 - partnerAnim.frameWidth(1);
        partnerY = (320 - footerImage.getHeight()) / 2 - partnerAnim.frameHeight() / 2;
    }

    public static void updateSprites(Graphics g, int player_x, int player_y, int newPlayerFrame, int partner_x, int partner_y, int newPartnerFrame) {
        // a frame of -1 keeps the current state, 0 hides the sprite
        if (newPlayerFrame == -1) {
        } else if (newPlayerFrame == 0) {
            playerHidden = true;
        } else {
            playerHidden = false;
            // Resetting first makes player_x and player_y offsets from the start position, not
            // from the previous one. Each unit is half a frame width on both axes, and a positive
            // player_y moves up. With frameWidth(1) 30, player_x 2 and player_y 1 give x 150 and a
            // y 15 pixels above the reset y.
            resetPlayerPosition();
            playerFrame = newPlayerFrame;
            playerX += player_x * (playerAnim.frameWidth(1) / 2);
            playerY -= player_y * (playerAnim.frameWidth(1) / 2);
        }

        if (newPartnerFrame == -1) {
        } else if (newPartnerFrame == 0) {
            partnerHidden = true;
        } else {
            partnerHidden = false;
            resetPartnerPosition();
            partnerFrame = newPartnerFrame;
            partnerX += partner_x * (partnerAnim.frameWidth(1) / 2);
            partnerY -= partner_y * (partnerAnim.frameWidth(1) / 2);
        }

        // Skips hidden sprites, but a kept state still redraws the sprite at its last frame and
        // position on every call.
        if (!playerHidden) {
            playerAnim.draw(g, playerX, playerY, playerFrame);
        }

        if (!partnerHidden) {
            partnerAnim.draw(g, partnerX, partnerY, partnerFrame);
        }
    }

    /**
     * Draws the full background including the bottom-left piece; drawTopBackground draws the same
     * layers without it. The corner image is inset by a tenth of its own size.
     */
    public static void drawBackground(Graphics g) {
        g.setClip(0, 0, 240, 320);

        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.drawImage(topRightImage,
                240 - topRightImage.getWidth(), 0,
                    Graphics.TOP | Graphics.LEFT);

        g.drawImage(cornerImage,
                cornerImage.getWidth()/10, cornerImage.getHeight()/10,
                    Graphics.TOP | Graphics.LEFT);

        g.drawImage(bottomLeftImage, 0, 320 - bottomLeftImage.getHeight(),
                Graphics.TOP | Graphics.LEFT);
    }

    public static void drawTopBackground(Graphics g) {
        g.setClip(0, 0, 240, 320);

        g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.drawImage(topRightImage,
                240 - topRightImage.getWidth(), 0,
                    Graphics.TOP | Graphics.LEFT);

        g.drawImage(cornerImage,
                cornerImage.getWidth()/10, cornerImage.getHeight()/10,
                    Graphics.TOP | Graphics.LEFT);
    }

    public static void drawSelector(Graphics g, int selected) {
        g.drawImage(highlightImage, 120, 84,
            Graphics.HCENTER | Graphics.TOP);

        // The selector bar moves down one full bar height per index, starting at y 98 under the
        // highlight at y 84.
        g.drawImage(selectorImage, 120 - 1, 98 + selected * selectorImage.getHeight(),
            Graphics.HCENTER | Graphics.TOP);
    }

    public static void drawPlayerNames(Graphics g) {
        menuFont.drawText(g,
            MenuData.playerNames[0][MenuData.languageIndex],
                120 - selectionAnim.frameHeight() / 2 - 5, 98 + selectorImage.getHeight() / 2 - menuFont.fontHeight / 2);

        menuFont.drawText(g,
            MenuData.playerNames[1][MenuData.languageIndex],
                120 - selectionAnim.frameHeight() / 2 - 5, 98 + selectorImage.getHeight() + selectorImage.getHeight() / 2 - menuFont.fontHeight / 2);
    }

    /**
     * Selection 0 draws frames 2 and 3 in the two rows, selection 1 draws frames 1 and 4, and any
     * other value draws nothing. Each sprite is inset from the selector's left edge, and centered
     * vertically in its row, by half the difference between bar height and sprite height.
     */
    public static void drawTurnSprites(Graphics g, int selected) {
        if (selected == 0) {
            selectionAnim.draw(g,
                120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                    98 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                        2);

            selectionAnim.draw(g,
                120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                    98 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2 + selectorImage.getHeight(),
                        3);
        } else if (selected == 1) {
            selectionAnim.draw(g,
                120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                    98 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                        1);

            selectionAnim.draw(g,
                120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2,
                    98 + (selectorImage.getHeight() - selectionAnim.frameHeight()) / 2 + selectorImage.getHeight(),
                        4);
        }
    }

    public static void drawTitle(Graphics g, int selected) {
        g.drawImage(titleImage, 120, 33,
            Graphics.HCENTER | Graphics.TOP);

        // Each row moves the bar by its height minus 4, so neighbouring rows overlap by four
        // pixels. drawMenuItems uses the same pitch to center text in these rows.
        g.drawImage(subtitleImage, 120, 43 + selected * (subtitleImage.getHeight() - 4),
            Graphics.HCENTER | Graphics.TOP);

        // Row 0 shows only frame 2, row 4 only frame 1, and other rows show both.
        if (selected == 0) {
            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(2) / 2,
                    240,
                        2);
        } else if (selected == 4) {
            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(1) / 2,
                    36,
                        1);
        } else {
            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(1) / 2,
                    36,
                        1);

            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(2) / 2,
                    240,
                        2);
        }
    }

    public static void drawMenuItems(Graphics g) {
        int i;

        for (i=0; i<MenuData.menuItems.length; i++) {
            menuFont.drawTextCentered(g,
                MenuData.menuItems[i],
                    43 + subtitleImage.getHeight() / 2 - menuFont.fontHeight / 2 + i * (subtitleImage.getHeight() - 4));
        }
    }

    public static void drawLeftLabel(Graphics g, String label) {
        // Lowercases the text, centers it on x 44 and centers it vertically in a bottom strip as
        // tall as bottomLeftImage. drawRightLabel does the same around x 196.
        labelFont.drawText(g,
            label.toLowerCase(),
                44 - labelFont.measureWidth(label.toLowerCase()) / 2,
                    320 - bottomLeftImage.getHeight() / 2 - labelFont.fontHeight / 2);
    }

    public static void drawRightLabel(Graphics g, String label) {
        labelFont.drawText(g,
            label.toLowerCase(),
                196 - labelFont.measureWidth(label.toLowerCase()) / 2,
                    320 - bottomLeftImage.getHeight() / 2 - labelFont.fontHeight / 2);
    }

    public static void drawSelectorWithSprites(Graphics g, int selected) {
        g.drawImage(highlightImage, 120, 84,
            Graphics.HCENTER | Graphics.TOP);
        g.drawImage(selectorImage, 120 - 1, 98 + selected * selectorImage.getHeight(),
            Graphics.HCENTER | Graphics.TOP);

        // Frame 1 sits half a frame height below the highlight's top, and frame 2 starts one and a
        // half frame heights above the highlight's bottom.
        int margin_y = menuItemAnim.frameHeight() / 2;
        menuItemAnim.draw(g,
            120 - menuItemAnim.frameWidth(1) / 2,
                84 + margin_y,
                    1);

        menuItemAnim.draw(g, 
            120 - menuItemAnim.frameWidth(2) / 2,
                84 + highlightImage.getHeight() - 3 * menuItemAnim.frameHeight() / 2,
                    2);
    }

    /**
     * Fills the two selector rows with adjacent options, wrapping at both ends of
     * MenuData.options. Direction 0 shows the selected option and then the next, direction 1 shows
     * the previous and then the selected, and any other direction draws empty text. With allowWrap
     * false, a neighbour that would be option 1 becomes option 2 going forward or option 0 going
     * back. With four options, direction 0 and selection 3 show options 3 and 0.
     */
    public static void drawCarousel(Graphics g, int selected, int direction) {
        String text0 = "";
        String text1 = "";

        if (direction == 0) {
            text0 = MenuData.options[selected][MenuData.languageIndex];
            text1 = MenuData.options[(selected == MenuData.options.length - 1 ? 0 : selected + 1)][MenuData.languageIndex];

            if (!allowWrap) {
                if (text1.equals(MenuData.options[1][MenuData.languageIndex])) {
                    text1 = MenuData.options[2][MenuData.languageIndex];
                }
            }
        } else if (direction == 1) {
            text0 = MenuData.options[(selected == 0 ? MenuData.options.length - 1 : selected - 1)][MenuData.languageIndex];
            text1 = MenuData.options[selected][MenuData.languageIndex];

            if (!allowWrap) {
                if (text0.equals(MenuData.options[1][MenuData.languageIndex])) {
                    text0 = MenuData.options[0][MenuData.languageIndex];
                }
            }
        }

        menuFont.drawText(g,
            text0,
                120 - optionAnim.frameHeight() / 2 - 5, 98 + selectorImage.getHeight() / 2 - menuFont.fontHeight / 2);

        menuFont.drawText(g,
            text1,
                120 - optionAnim.frameHeight() / 2 - 5, 98 + selectorImage.getHeight() + selectorImage.getHeight() / 2 - menuFont.fontHeight / 2);
    }

    /**
     * Frame numbers mirror drawCarousel: the selected option uses frame index + 1 and its
     * neighbour uses index + 6. The same skip of option 1 applies when allowWrap is false; for
     * example, direction 1 with selection 2 turns neighbour frame 7 into 6.
     */
    public static void drawCarouselFrames(Graphics g, int selected, int direction, boolean noLeftCursor, boolean noRightCursor) {
        int frame0 = 1;
        int frame1 = 1;

        if (direction == 0) {
            frame0 = selected;
            frame1 = (selected == MenuData.options.length - 1 ? 0 : selected + 1) + 5;

            if (!allowWrap) {
                if (frame1 == 1 || frame1 == 6) {
                    frame1 += 1;
                }
            }
        } else if (direction == 1) {
            frame0 = (selected == 0 ? MenuData.options.length - 1 : selected - 1) + 5;
            frame1 = selected;

            if (!allowWrap) {
                if (frame0 == 1 || frame0 == 6) {
                    frame0 -= 1;
                }
            }
        }

        frame0 += 1;
        frame1 += 1;

        optionAnim.draw(g,
            120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2,
                98 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2, frame0);

        optionAnim.draw(g,
            120 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2,
                98 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2 + selectorImage.getHeight(), frame1);

        // Each cross box is inset three pixels from its sprite's top-left corner and spans
        // frameHeight minus 6 pixels on each axis.
        int x0 = 123 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2;
        int y0 = 101 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2;
        int x1 = x0 + optionAnim.frameHeight() - 6;
        int y1 = y0 + optionAnim.frameHeight() - 6;

        int x2 = 123 - selectorImage.getWidth() / 2 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2;
        int y2 = 101 + (selectorImage.getHeight() - optionAnim.frameHeight()) / 2 + selectorImage.getHeight();
        int x3 = x2 + optionAnim.frameHeight() - 6;
        int y3 = y2 + optionAnim.frameHeight() - 6;

        // After the +1, frames 3 and 8 belong to option 2, and frames 2 and 7 belong to option 1.
        // noLeftCursor suppresses the cross on option 2 and noRightCursor the cross on option 1.
        // The first row is checked before the second.
        if (!noLeftCursor) {
            if (frame0 == 3 || frame0 == 8) {
                drawCross(g, x0, y0, x1, y1);
            } else if (frame1 == 3 || frame1 == 8) {
                drawCross(g, x2, y2, x3, y3);
            }
        }

        if (!noRightCursor) {
            if (frame0 == 2 || frame0 == 7) {
                drawCross(g, x0, y0, x1, y1);
            } else if (frame1 == 2 || frame1 == 7) {
                drawCross(g, x2, y2, x3, y3);
            }
        }
    }

    // draws a thick red cross over the given box
    private static void drawCross(Graphics g, int x0, int y0, int x1, int y1) {
        // Five lines per diagonal, each shifted by one pixel, give the thickness. The Graphics
        // colour is left red on return.
        g.setColor(0xFF0000);

        g.drawLine(x0 + 1, y0 - 1, x1 + 1, y1 - 1);
        g.drawLine(x0 + 1, y0,     x1,     y1 - 1);

        g.drawLine(x0, y0,     x1,     y1);
        g.drawLine(x0, y0 + 1, x1 - 1, y1);

        g.drawLine(x0 - 1, y0 + 1, x1 - 1, y1 + 1);
        g.drawLine(x1 - 1, y0 - 1, x0 - 1, y1 - 1);
 
        g.drawLine(x1 - 1, y0,     x0,     y1 - 1);
        g.drawLine(x1,     y0,     x0,     y1);

        g.drawLine(x1,     y0 + 1, x0 + 1, y1);
        g.drawLine(x1 + 1, y0 + 1, x0 + 1, y1 + 1);
    }

    public static void drawNumberPointer(Graphics g, int count) {
        g.drawImage(focusFrameImage, 120, 73,
            Graphics.HCENTER | Graphics.TOP);

        int width, height;
        width = numberAnim.frameWidth(1);
        height = numberAnim.frameHeight();
 
        // Counts 1 to 4 place the number at the top, right, bottom and left of the focus frame;
        // other counts draw only the frame.
        switch(count) {
            case 1: numberAnim.draw(g, 120 - width / 2, 73, count); break;
            case 2: numberAnim.draw(g, 120 + focusFrameImage.getWidth() / 2 - width, 73 + focusFrameImage.getWidth() / 2 - height / 2, count); break;
            case 3: numberAnim.draw(g, 120 - width / 2, 73 + (focusFrameImage.getHeight() - height), count); break;
            case 4: numberAnim.draw(g, 120 - focusFrameImage.getHeight() / 2, 73 + focusFrameImage.getWidth() / 2 - height / 2, count); break;
        }
    }

    public static void drawFrame(Graphics g, boolean reverse) {
        // With reverse false, the overlay is drawn first. Three nested one-pixel black rectangles
        // then form a three-pixel border around the area above the footer.
        if (!reverse) {
            g.drawImage(overlayImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        }

        g.setColor(0);
        g.drawRect(0, 0, 240, 320 - footerImage.getHeight());
        g.drawRect(1, 1, 240 - 2, 320 - footerImage.getHeight() - 2);
        g.drawRect(2, 2, 240 - 4, 320 - footerImage.getHeight() - 4);
    }

    public static void drawFooter(Graphics g) {
        g.drawImage(footerImage, 0, 320 - footerImage.getHeight(),
            Graphics.TOP | Graphics.LEFT);
    }

    public static void drawBottomImage(Graphics g) {
        g.drawImage(bottomImage, 0, 320 - bottomImage.getHeight(),
            Graphics.TOP | Graphics.LEFT);
    }

    public static void drawLevelSprite(Graphics g, int level) {
        levelAnim.draw(g,
            120 - levelAnim.frameWidth(level) / 2,
                63 + headerImage.getHeight() / 2 - 3 * levelAnim.frameHeight() / 2,
                    level);
    }

    public static void resetScroll() {
        scrollState = 0;
        scrollOffset = 0;
        visibleLines = 5;
        lineCount = 0;
    }

    /**
     * Splits the text on '\n' only and never wraps by width. It tokenizes twice, once to size the
     * array and once to fill it. The row count is stored in lineCount for scrollText and
     * drawScrollIndicators, so text must be drawn before they can use its length.
     */
    public static void drawWrappedText(Graphics g, BitmapFont font, String text, int x, int y) {
        int numLines = 0;
        TextTokenizer tokenizer = new TextTokenizer(text, "\n");
        while (tokenizer.hasMoreTokens()) {tokenizer.nextToken(); numLines++;}

        String[] lines = new String[numLines];
        int counter = 0;
        tokenizer = new TextTokenizer(text, "\n");
        while (tokenizer.hasMoreTokens()) {lines[counter++] = tokenizer.nextToken();}

        lineCount = lines.length;

        int i, row, offset;
        row = y;
        offset = scrollOffset;

        int last;
        // In the paged state only visibleLines rows from scrollOffset are drawn, fewer where the
        // text ends first. Otherwise every line from scrollOffset on is drawn.
        if (scrollState == 1) {
            last = Math.min(offset + visibleLines, lines.length);
        } else {
            last = lines.length;
        }

        for (i=offset; i<last; i++) {
            font.drawTextCenteredAt(g, lines[i], x, row);
            row += font.lineHeight;
        }
    }

    // direction 2 scrolls down, 1 scrolls up
    public static void scrollText(int direction) {
        // State 0 is unpaged: scrolling down from it only enters the paged state, and scrolling up
        // at offset 0 returns to it. In the paged state the offset stops at lineCount -
        // visibleLines - 1, so with 8 lines and 5 visible it goes 0, 1, 2 and stays there.
        if (direction == 2) {
            if (scrollState == 0) {
                scrollState += 1;
            } else if (scrollState == 1) {
                if (scrollOffset + 1 < lineCount - visibleLines) {
                    scrollOffset += 1;
                }
            }
        } else if (direction == 1) {
            if (scrollState == 1) {
                if (scrollOffset == 0) {
                    scrollState -= 1;
                } else if (scrollOffset > 0) {
                    scrollOffset -= 1;
                }
            }
        }
    }

    public static void drawScrollIndicators(Graphics g) {
        // State 0 shows only the down arrow, the last paged offset shows only the up arrow, and
        // every other position shows both. With 8 lines and 5 visible, offset 2 gives 2 + 1 == 8 -
        // 5, so only the up arrow appears.
        if (scrollState == 0) {
            drawArrow(g, 2);
        } else if (scrollState == 1 && scrollOffset + 1 == lineCount - visibleLines) {
            drawArrow(g, 1);
        } else {
            drawArrow(g, 2);
            drawArrow(g, 1);
        }
    }

    public static void drawUpperHeading(Graphics g, String text) {
        menuFont.drawTextCentered(g, text.toUpperCase(), 63 + headerImage.getHeight() / 5);
    }

    public static void drawArrow(Graphics g, int direction) {
        // The direction doubles as the animation frame. Frame 1 sits one frame height below the
        // header top at y 63, and frame 2 two frame heights above the header's bottom.
        if (direction == 1) {
            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(direction) / 2,
                    63 + menuTitleAnim.frameHeight(),
                        direction);
        } else if (direction == 2) {
            menuTitleAnim.draw(g,
                120 - menuTitleAnim.frameWidth(direction) / 2,
                    63 + headerImage.getHeight() - 2 * menuTitleAnim.frameHeight(),
                        direction);
        }
    }

    public static void drawBottomText(Graphics g, BitmapFont font, String text, int width) {
        // The text starts width pixels left of the right edge, so a growing width slides it
        // leftward. drawTextClipped hides glyphs that are not wholly between 0 and 240.
        font.drawTextClipped(g, text, 240 - width,
            320 - 5 * bottomLeftImage.getHeight() / 2 + bottomLeftImage.getHeight() / 2 - font.fontHeight / 2,
                0,
                    240);
    }

    public static void drawTiledBar(Graphics g, int offset) {
        // The bar is 160 pixels wide from x 40 and one and a half bottomLeftImage heights above
        // the bottom. It is filled white and clipped to itself before the tiles are drawn.
        int draw_y = 320 - 3 * bottomLeftImage.getHeight() / 2;

        g.setColor(0xFFFFFF);
        g.fillRect(40, draw_y, 160, tileImage.getHeight());
        g.setClip(40, draw_y, 160, tileImage.getHeight());

        int i, count;
        count = 160/tileImage.getWidth();
        // Drawing from -1 to count adds a spare tile at each end, so the bar stays covered for any
        // offset from minus to plus one tile width. With 16-pixel tiles, count is 10, and offset
        // 16 covers x 40 to 232.
        for (i=-1; i<=count; i++) {
            g.drawImage(tileImage, 40 + i*tileImage.getWidth() + offset, draw_y, Graphics.TOP | Graphics.LEFT);
        }
        // Resets the clip to the full screen, not to the caller's clip, so the outline drawn next
        // is not cut off.
        g.setClip(0, 0, 240, 320);

        g.setColor(0);
        g.drawRect(40, draw_y, 160, tileImage.getHeight());
    }
}
