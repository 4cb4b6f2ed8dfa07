/*
 * Checks whether every string of one collection appears in another; an empty subset passes.
 */
package in.wellario.util;

import java.util.Collection;

public class FacebookStuff {

    private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

}
