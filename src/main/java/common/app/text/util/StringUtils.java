package common.app.text.util;

/**
 * Small string and arithmetic helpers the code calls in place of inline expressions.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends first and second to builder and returns the whole text.
     */
    public static String appendToString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * (from - to) * fraction + start, e.g. a radius between its initial and final value.
     */
    public static float interpolate(float from, float to, float fraction, float start) {
        return (from - to) * fraction + start;
    }

    /**
     * Squared distance of a point from a centre: (y - center) * dy + dx2, where dy is y - center
     * and dx2 the squared horizontal distance.
     */
    public static float distanceSquared(float y, float center, float dy, float dx2) {
        return (y - center) * dy + dx2;
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * A nickname is illegal when blank or when it holds anything but letters, digits, spaces, '_',
     * '-' and '.'.
     */
    public static boolean isIllegalNickname(String name) {
        if (isBlank(name)) {
            return true;
        }
        for (int i = 0; i < name.length(); ) {
            int codePoint = name.codePointAt(i);
            if (!Character.isLetterOrDigit(codePoint) && codePoint != ' ' && codePoint != '_'
                    && codePoint != '-' && codePoint != '.') {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }
}
