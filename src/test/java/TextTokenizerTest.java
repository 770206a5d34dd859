/*
 * Checks that TextTokenizer skips leading, repeated and trailing newline delimiters, keeps spaces
 * inside a token, and yields nothing for empty input.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TextTokenizerTest {
    @Test
    public void delimitersAreSkippedAndNoTokenIsEmpty() {
        // The doubled newlines at the start and between tokens must not produce empty tokens.
        TextTokenizer tokenizer = new TextTokenizer("\n\none\n\ntwo words\n", "\n");
        assertEquals("one", tokenizer.nextToken());
        assertEquals("two words", tokenizer.nextToken());
        assertFalse(tokenizer.hasMoreTokens());
        assertFalse(new TextTokenizer("", "\n").hasMoreTokens());
    }
}
