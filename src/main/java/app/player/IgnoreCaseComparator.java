/*
 * Singleton raw Comparator that orders Strings alphabetically ignoring case; a non-String argument
 * makes the casts throw ClassCastException.
 */
package app.player;

import java.util.Comparator;

public final class IgnoreCaseComparator implements Comparator {
    public static final IgnoreCaseComparator INSTANCE = new IgnoreCaseComparator();
    private IgnoreCaseComparator() {}
    @Override
    public final int compare(Object v1, Object v2) {
        return ((String) v1).compareToIgnoreCase((String) v2);
    }
}
