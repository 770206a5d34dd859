public final class MenuData {
    public static int languageIndex = 0;

    public static final String menuItems[] = {"Lessons", "Players", "Options", "Help", "Hints"};

    public static final String playerNames[][] = {
        {"Player"},
        {"Partner"}
    };

    public static final String options[][] = {
        {"Music"},
        {"Sound"},
        {"Camera"},
        {"Beat"}
    };
}
