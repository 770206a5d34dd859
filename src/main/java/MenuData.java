/**
 * Holds the app's display strings as static tables, indexed the way MainCanvas reads them: menu
 * items by menuSelected, options by optionSelected and lesson names by lesson.
 */
public final class MenuData {
    public static int languageIndex = 0;

    // Item i opens screen i + 1 of MainCanvas.
    public static final String menuItems[] = {"Lessons", "Players", "Options", "Help", "Hints"};

    public static final String playerNames[][] = {
        {"Player"},
        {"Partner"}
    };

    /**
     * Its length, four, sets where the options carousel wraps.
     */
    public static final String options[][] = {
        {"Music"},
        {"Sound"},
        {"Camera"},
        {"Beat"}
    };

    /**
     * Holds one name per row of LessonData.animationIds, indexed by lesson.
     */
    public static final String lessonNames[] = {"First steps", "Turns"};

    public static final String exitLabel = "Exit";
    public static final String backLabel = "Back";
    public static final String selectLabel = "Select";

    public static final String helpText =
        "Choose a lesson\nand press fire.\nFollow the steps\non the screen.\nThe arrows move\nyour figure.\n"
        + "The numbers\ncount the beat.\nThe left key\ngoes back.";

    /**
     * ^ separates the hints; BitmapFont breaks lines at it as it does at \n.
     */
    public static final String hintText =
        "Keep to the beat and watch the numbers.^Small steps are easier than big ones, so start "
        + "slowly and let the lesson lead you.^Choose on the players screen whose steps the "
        + "arrow keys move.^Practice each lesson until it feels easy, then try the next one.";
}
