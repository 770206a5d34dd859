/*
 * Runs the app as a state machine over one screen: the screen field picks both what paint draws
 * and how keyPressed reads a key. The constructor must load every image, animation and font into
 * GameScreen's static fields before the first paint, since every draw call reads them. startLesson
 * starts the camera preview and a Timer whose tick advances progress and the beat on the timer's
 * thread, while paint and keyPressed read and change the same fields. endLesson stops both, either
 * from the left soft key or from tick at the lesson's end.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The app's one full-screen canvas. It loads the art into GameScreen and draws the open screen
 * through it; menu item i opens screen i + 1.
 */
public final class MainCanvas extends Canvas {
    /**
     * LESSON is not a menu item; only startLesson, from the LESSONS screen, sets it.
     */
    public static final int MENU = 0;
    public static final int LESSONS = 1;
    public static final int PLAYERS = 2;
    public static final int OPTIONS = 3;
    public static final int HELP = 4;
    public static final int HINTS = 5;
    public static final int LESSON = 6;

    // The soft keys' codes on MicroEmulator's devices.
    private static final int LEFT_SOFT_KEY = -6;
    private static final int RIGHT_SOFT_KEY = -7;

    // Every tick the lesson's progress grows by PROGRESS_STEP; a beat lasts BEAT_LENGTH of it.
    private static final int TICK_MS = 100;
    /**
     * At one tick per 100 ms this advances progress by 40 units a second.
     */
    private static final int PROGRESS_STEP = 4;
    /**
     * A beat is therefore 5 ticks, or half a second; tick numbers the beats 1 to 4 and then starts
     * over.
     */
    private static final int BEAT_LENGTH = 20;

    /**
     * Wrap width in pixels for the hints. keyPressed's countLines must use the same width as
     * drawWrappedTextPage in paint, or the page count and the drawn pages disagree.
     */
    private static final int HINT_WIDTH = 200;
    /**
     * Lines per hint page.
     */
    private static final int HINT_LINES = 6;

    // The fonts' glyphs, each strip holding them in this order at one width.
    private static final String FONT_CHARS =
        " ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:;!?'-()";

    /**
     * Used only to call exit when the left soft key is pressed on the menu.
     */
    private MainMIDlet midlet;
    /**
     * A new Timer is made for each lesson, because endLesson cancels this one and a cancelled
     * Timer accepts no further tasks.
     */
    private Timer timer;

    /**
     * One of the screen constants above.
     */
    public int screen = MENU;
    public int menuSelected = 0;
    public int lesson = 0;
    public int playerSelected = 0;
    public int optionSelected = 0;
    /**
     * Set to 0 by RIGHT and 1 by LEFT on the options screen, so the carousel knows which way it
     * last turned.
     */
    public int optionDirection = 0;
    /**
     * Toggled by fire on option 2; noRightCursor is toggled by fire on option 1.
     */
    public boolean noLeftCursor = false;
    public boolean noRightCursor = false;
    /**
     * Reset to 0 each time a menu item is opened.
     */
    public int hintPage = 0;

    /**
     * Lesson position, in the units of LessonData.frameWidths; tick advances it on the timer
     * thread while paint reads it.
     */
    public int progress = 0;
    /**
     * The progress at which tick ends the lesson.
     */
    public int lessonEnd = 0;
    /**
     * Kept between 1 and 4; tick recomputes it from progress.
     */
    public int beat = 1;
    // The sprite frame for the next paint: the beat once it changes, else -1.
    private int spriteFrame = -1;
    /**
     * The player's step, each axis between -1 and 1, reset to 0 when a lesson starts.
     */
    public int stepX = 0;
    public int stepY = 0;

    /**
     * Any missing resource throws here and MainMIDlet exits, so paint never runs with an unloaded
     * static.
     */
    public MainCanvas(MainMIDlet midlet) throws Exception {
        this.midlet = midlet;
        // Full screen lets paint own the whole display, which paintLesson fills as a fixed 240 by
        // 320 area.
        setFullScreenMode(true);

        GameScreen.topRightImage = Image.createImage("/topright.png");
        GameScreen.cornerImage = Image.createImage("/corner.png");
        GameScreen.backgroundImage = Image.createImage("/background.png");
        GameScreen.bottomLeftImage = Image.createImage("/bottomleft.png");
        GameScreen.bottomImage = Image.createImage("/bottom.png");
        GameScreen.footerImage = Image.createImage("/footer.png");
        GameScreen.titleImage = Image.createImage("/title.png");
        GameScreen.subtitleImage = Image.createImage("/subtitle.png");
        GameScreen.highlightImage = Image.createImage("/highlight.png");
        GameScreen.selectorImage = Image.createImage("/selector.png");
        GameScreen.focusFrameImage = Image.createImage("/focusframe.png");
        GameScreen.headerImage = Image.createImage("/header.png");
        GameScreen.tileImage = Image.createImage("/tile.png");
        GameScreen.overlayImage = Image.createImage("/overlay.png");

        GameScreen.menuTitleAnim = new SpriteAnimation("/menutitle.za");
        GameScreen.menuItemAnim = new SpriteAnimation("/menuitem.za");
        GameScreen.selectionAnim = new SpriteAnimation("/selection.za");
        GameScreen.optionAnim = new SpriteAnimation("/option.za");
        GameScreen.levelAnim = new SpriteAnimation("/level.za");
        GameScreen.numberAnim = new SpriteAnimation("/number.za");
        GameScreen.playerAnim = new SpriteAnimation("/player.za");
        GameScreen.partnerAnim = new SpriteAnimation("/partner.za");

        // Each font strip holds FONT_CHARS at one fixed width: 8 pixels for the menu font and 6
        // for the other two.
        GameScreen.menuFont = new BitmapFont("/menufont.png", FONT_CHARS.toCharArray(), glyphOffsets(8));
        GameScreen.labelFont = new BitmapFont("/labelfont.png", FONT_CHARS.toCharArray(), glyphOffsets(6));
        GameScreen.hintFont = new BitmapFont("/hintfont.png", FONT_CHARS.toCharArray(), glyphOffsets(6));
    }

    /**
     * Returns one more offset than there are glyphs, so glyph k spans offsets[k] to offsets[k +
     * 1]. At width 8, 'B' is index 2 and spans 16 to 24.
     */
    private static int[] glyphOffsets(int width) {
        int i;
        int offsets[] = new int[FONT_CHARS.length() + 1];
        for (i=0; i<offsets.length; i++) {
            offsets[i] = i * width;
        }
        return offsets;
    }

    /**
     * The LESSON case returns before the soft-key labels, so a lesson shows none. Every other
     * screen gets Exit or Back on the left, and Select only on MENU, LESSONS and OPTIONS, the
     * screens whose keys read fire.
     */
    protected void paint(Graphics g) {
        switch (screen) {
            case MENU:
                GameScreen.drawBackground(g);
                GameScreen.drawTitle(g, menuSelected);
                GameScreen.drawMenuItems(g);
                break;
            case LESSONS:
                GameScreen.drawTopBackground(g);
                GameScreen.drawUpperHeading(g, MenuData.menuItems[0]);
                GameScreen.drawLevelSprite(g, lesson + 1);
                // The arrows show which way the lesson can still change.
                if (lesson > 0) {
                    // Arrow 1 shows that UP can still reach an earlier lesson; arrow 2 below shows
                    // that DOWN can reach a later one, using the same bounds as keyPressed.
                    GameScreen.drawArrow(g, 1);
                }
                if (lesson < LessonData.animationIds.length - 1) {
                    GameScreen.drawArrow(g, 2);
                }
                break;
            case PLAYERS:
                GameScreen.drawBackground(g);
                GameScreen.drawSelector(g, playerSelected);
                GameScreen.drawPlayerNames(g);
                GameScreen.drawTurnSprites(g, playerSelected);
                break;
            case OPTIONS:
                GameScreen.drawBackground(g);
                // The selected option stands in the first row going forward, in the second going back.
                GameScreen.drawSelectorWithSprites(g, optionDirection);
                GameScreen.drawCarousel(g, optionSelected, optionDirection);
                GameScreen.drawCarouselFrames(g, optionSelected, optionDirection, noLeftCursor, noRightCursor);
                break;
            case HELP:
                GameScreen.drawTopBackground(g);
                GameScreen.drawUpperHeading(g, MenuData.menuItems[3]);
                GameScreen.drawWrappedText(g, GameScreen.menuFont, MenuData.helpText, 120, 112);
                GameScreen.drawScrollIndicators(g);
                break;
            case HINTS:
                GameScreen.drawBackground(g);
                // Draws page hintPage, HINT_LINES lines wrapped at HINT_WIDTH, placed at x 120 and
                // y 80.
                GameScreen.hintFont.drawWrappedTextPage(g, MenuData.hintText, 120, 80, HINT_WIDTH, hintPage, HINT_LINES);
                break;
            case LESSON:
                paintLesson(g);
                return;
        }

        GameScreen.drawLeftLabel(g, screen == MENU ? MenuData.exitLabel : MenuData.backLabel);
        if (screen == MENU || screen == LESSONS || screen == OPTIONS) {
            GameScreen.drawRightLabel(g, MenuData.selectLabel);
        }
    }

    /**
     * Draws in layers: white ground, beat frame, the lesson animation at progress, the chosen
     * figure's sprite and the beat pointer, then the footer, the moving tile bar and the scrolling
     * lesson name.
     */
    private void paintLesson(Graphics g) {
        // On the phone the camera's picture covers this area.
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 320);

        // The frame flag alternates with the beat and is true on beats 2 and 4.
        GameScreen.drawFrame(g, (beat & 1) == 0);
        GameScreen.drawLessonAnimation(g, lesson, progress);
        // Only the chosen figure gets the step and the pending frame; the other gets zeros.
        if (playerSelected == 0) {
            GameScreen.updateSprites(g, stepX, stepY, spriteFrame, 0, 0, 0);
        } else {
            GameScreen.updateSprites(g, 0, 0, 0, stepX, stepY, spriteFrame);
        }
        // Cleared so that a frame set by tick is passed only once; later paints within the same
        // beat pass -1.
        spriteFrame = -1;
        GameScreen.drawNumberPointer(g, beat);

        GameScreen.drawFooter(g);
        GameScreen.drawBottomImage(g);
        // The offset wraps every tile width, so the bar seems to move with progress.
        GameScreen.drawTiledBar(g, progress % GameScreen.tileImage.getWidth());
        String name = MenuData.lessonNames[lesson];
        // The offset wraps once the name has crossed the 240-pixel screen plus its own width. With
        // a name 100 wide the period is 340, so progress 400 gives offset 60.
        GameScreen.drawBottomText(g, GameScreen.menuFont, name,
            progress % (240 + GameScreen.menuFont.measureWidth(name)));
    }

    /**
     * The left soft key is handled before any game action. It exits on the menu, ends a running
     * lesson, and otherwise returns to the menu while keeping each screen's selection.
     */
    protected void keyPressed(int keyCode) {
        if (keyCode == LEFT_SOFT_KEY) {
            if (screen == MENU) {
                midlet.exit();
                return;
            } else if (screen == LESSON) {
                // Stops the timer and the camera first; otherwise tick would keep running after
                // the lesson is left.
                endLesson();
            }
            screen = MENU;
            repaint();
            return;
        }

        // The right soft key acts as fire; every other code goes through the device's game-action
        // mapping.
        int action = (keyCode == RIGHT_SOFT_KEY ? FIRE : getGameAction(keyCode));
        switch (screen) {
            case MENU:
                if (action == UP && menuSelected > 0) {
                    menuSelected--;
                } else if (action == DOWN && menuSelected < MenuData.menuItems.length - 1) {
                    menuSelected++;
                } else if (action == FIRE) {
                    // Menu items 0 to 4 open screens 1 to 5. Scrolling and the hint page are reset
                    // so each screen opens at its start.
                    screen = menuSelected + 1;
                    GameScreen.resetScroll();
                    hintPage = 0;
                }
                break;
            case LESSONS:
                if (action == UP && lesson > 0) {
                    lesson--;
                } else if (action == DOWN && lesson < LessonData.animationIds.length - 1) {
                    lesson++;
                } else if (action == FIRE) {
                    startLesson();
                }
                break;
            case LESSON:
                // Steps are kept between -1 and 1 on each axis; a positive y moves up.
                if (action == LEFT && stepX > -1) {
                    stepX--;
                } else if (action == RIGHT && stepX < 1) {
                    stepX++;
                } else if (action == UP && stepY < 1) {
                    stepY++;
                } else if (action == DOWN && stepY > -1) {
                    stepY--;
                }
                break;
            case PLAYERS:
                if (action == UP) {
                    // Up picks the player (0) and down the partner (1); paintLesson steps only the
                    // one picked.
                    playerSelected = 0;
                } else if (action == DOWN) {
                    playerSelected = 1;
                }
                break;
            case OPTIONS:
                // Direction 1 steps back, 0 forward; fire toggles the cross of option 1 or 2.
                if (action == LEFT) {
                    // Wraps: LEFT from option 0 goes to the last option, which is 3 with four
                    // options.
                    optionSelected = (optionSelected == 0 ? MenuData.options.length - 1 : optionSelected - 1);
                    optionDirection = 1;
                } else if (action == RIGHT) {
                    optionSelected = (optionSelected == MenuData.options.length - 1 ? 0 : optionSelected + 1);
                    optionDirection = 0;
                } else if (action == FIRE && optionSelected == 1) {
                    noRightCursor = !noRightCursor;
                } else if (action == FIRE && optionSelected == 2) {
                    noLeftCursor = !noLeftCursor;
                }
                break;
            case HELP:
                if (action == DOWN) {
                    // 2 scrolls down and 1 scrolls up; these are the codes scrollText takes.
                    GameScreen.scrollText(2);
                } else if (action == UP) {
                    GameScreen.scrollText(1);
                }
                break;
            case HINTS:
                // The last page is (lines - 1) / HINT_LINES. For example, 7 lines give 6 / 6 = 1,
                // so pages 0 and 1; 6 lines give page 0 only; 0 lines give -1 / 6 = 0 in Java, so
                // RIGHT never turns a page.
                if (action == LEFT && hintPage > 0) {
                    hintPage--;
                } else if (action == RIGHT
                        && hintPage < (GameScreen.hintFont.countLines(MenuData.hintText, HINT_WIDTH) - 1) / HINT_LINES) {
                    hintPage++;
                }
                break;
        }
        // Every key repaints, even one that changed nothing.
        repaint();
    }

    /**
     * Loads the lesson's animations before the first paint reads them. The camera player is set up
     * only once and reused for later lessons.
     */
    private void startLesson() {
        int ids[] = LessonData.animationIds[lesson];

        GameScreen.loadLessonAnimations(lesson);
        if (CameraPreview.player == null) {
            CameraPreview.setupPreview(this);
        }
        CameraPreview.startPreview();

        // The lesson's animations lie end to end from the start of its first one.
        progress = GameScreen.sumFrameWidths(ids[0] - 1);
        // The end is the sum up to the lesson's last id. For lesson 0, with ids 1 and 2, progress
        // runs from sumFrameWidths(0) to sumFrameWidths(2).
        lessonEnd = GameScreen.sumFrameWidths(ids[ids.length - 1]);
        beat = 1;
        // Set to 1 so the first paint sets sprite frame 1 before any beat changes.
        spriteFrame = 1;
        stepX = 0;
        stepY = 0;
        screen = LESSON;

        // tick runs on the Timer's own thread every 100 ms, first after 100 ms.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                tick();
            }
        }, TICK_MS, TICK_MS);
    }

    /**
     * Advances progress, then either ends the lesson once progress reaches lessonEnd or, when the
     * beat number changes, records the new beat for the next paint. For example, progress 76
     * becomes 80, and 80 / 20 % 4 + 1 = 1, so beat 4 turns back to 1.
     */
    private void tick() {
        progress += PROGRESS_STEP;
        int newBeat = (progress / BEAT_LENGTH) % 4 + 1;
        // The end is checked before the beat, so the last tick changes no beat.
        if (progress >= lessonEnd) {
            endLesson();
            // The repaint below then draws the menu.
            screen = MENU;
        } else if (newBeat != beat) {
            beat = newBeat;
            spriteFrame = beat;
        }
        repaint();
    }

    /**
     * Both callers run only on the LESSON screen, so timer is the one startLesson made.
     */
    private void endLesson() {
        timer.cancel();
        CameraPreview.stopPreview();
    }
}
