/*
 * Joins two strings with +, so a null argument becomes the text "null".
 */
package novel.base.lang.text;

public class StringConcat {
    public static String concat(String a, String b) {
        return a + b;
    }
}
