/**
 * Splits text at any of the delimiter characters, as StringTokenizer does, which CLDC lacks:
 * delimiters are skipped and no empty tokens are returned.
 */
public final class TextTokenizer {
    private String text;
    private String delimiters;
    private int position;

    public TextTokenizer(String text, String delimiters) {
        this.text = text;
        this.delimiters = delimiters;
        this.position = 0;
    }

    private void skipDelimiters() {
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) >= 0) {
            position++;
        }
    }

    public boolean hasMoreTokens() {
        skipDelimiters();
        return position < text.length();
    }

    public String nextToken() {
        skipDelimiters();

        int start = position;
        while (position < text.length() && delimiters.indexOf(text.charAt(position)) < 0) {
            position++;
        }

        return text.substring(start, position);
    }
}
