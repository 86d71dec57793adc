/*
 * Static helpers for float rescaling, bounds-checked list access and string building. Each
 * concatenation uses Java's + or StringBuilder.append, so a null argument shows up as the text
 * "null".
 */
package app.util.text;

import android.net.Uri;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TextHelpers {

    /**
     * Subtracts offsetScaled, multiplies by scaleFactor, then adds offsetUnscaled: value 10,
     * offsetScaled 2, scaleFactor 3 and offsetUnscaled 1 give (10 - 2) * 3 + 1 = 25.
     */
    public static float scaleOffset(float value, float offsetScaled, float scaleFactor, float offsetUnscaled) {
        return ((value - offsetScaled) * scaleFactor) + offsetUnscaled;
    }

    public static Object getListItem(Enum<?> key, int index, List<?> list, int i) {
        // An index outside 0 to size - 1 throws with a message such as "KEY: index 5, size 3",
        // built from the enum constant's name.
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException(key.name() + ": index " + index + ", size " + list.size());
        }
        return list.get(i);
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder concatBuilder(String key, String str) {
        // Equivalent to new StringBuilder(key + str)
        return new StringBuilder().append(key).append(str);
    }

    public static String concatInt(String str, int n) {
        return str + n;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatWithObject(String str, Object obj, String str2) {
        return str + obj + str2;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String s1, String value, String s2) {
        return s1 + value + s2;
    }

    /**
     * The caller's builder is changed in place, and the returned string is its whole contents, not
     * just a and b.
     */
    public static String appendBoth(StringBuilder builder, String a, String b) {
        builder.append(a).append(b);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription()).append(suffix);
        return builder.toString();
    }
}
