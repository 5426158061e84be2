/*
 * isEmpty treats null and zero-length text alike, and whitespace counts as content.
 */
package utils;

/**
 * Text checks of the app's own code.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
