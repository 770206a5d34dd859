public final class LessonData {
    /**
     * The 1-based animation ids of each lesson. A lesson's ids follow on, so its animations lie
     * end to end along its progress.
     */
    public static final int animationIds[][] = {
        {1, 2},
        {3, 4, 5}
    };

    // The progress width of animation id, at index id - 1: the width of its image strip.
    public static final int frameWidths[] = {160, 160, 120, 120, 120};
}
