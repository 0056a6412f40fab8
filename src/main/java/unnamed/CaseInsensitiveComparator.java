/*
 * Orders strings without regard to case by comparing their lower-cased forms. Lower-casing uses
 * the default locale, and a null argument throws NullPointerException.
 */
package unnamed;

import java.util.Comparator;

public final class CaseInsensitiveComparator implements Comparator<String> {
    @Override
    public int compare(String lhs, String rhs) {
        return lhs.toLowerCase().compareTo(rhs.toLowerCase());
    }
}
