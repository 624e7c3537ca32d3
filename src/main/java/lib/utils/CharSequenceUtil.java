package lib.utils;

public final class CharSequenceUtil {

    /**
     * 判断两个CharSequence的内容是否相等，
     * 无论它们是否是相同类型的
     * （例如，其中一个CharSequence是String而另一个是StringBuffer）。
     *
     * @param cs1 the first character sequence
     * @param cs2 the second character sequence
     *
     * @return {@code true} if they represent the same character sequence or {@code false} if not
     */
    public static boolean equalsCharSequence(CharSequence cs1, CharSequence cs2) {
        // The identity check also covers the case where both arguments are null.
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null) {
            return false;
        }
        // Comparing lengths first lets sequences of different sizes return early without reading
        // any characters.
        int length = cs1.length();
        if (length != cs2.length()) {
            return false;
        }
        // Two Strings use String.equals. Any other mix is compared char by char, so a String and a
        // StringBuilder holding the same text are equal.
        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }
        // 逐个比较字符
        for (int i = 0; i < length; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
