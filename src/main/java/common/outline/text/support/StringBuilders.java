package common.outline.text.support;

/**
 * Shared builder start for text assembled in several places.
 */
public final class StringBuilders {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
