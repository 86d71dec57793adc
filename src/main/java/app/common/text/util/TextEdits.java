package app.common.text.util;

/**
 * Small string edits used by the keypad listeners.
 */
public final class TextEdits {

    private TextEdits() {
    }

    /**
     * Returns the string without its last character; an empty string stays empty.
     */
    public static String removeLastChar(String s) {
        if (s.isEmpty()) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }
}
