/*
 * Wraps a string in a new StringBuilder.
 */
package app.util;

public class StringBuilders {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }
}
