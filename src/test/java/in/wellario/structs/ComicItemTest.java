/*
 * Checks that a comic's price alone decides whether it is free and how its price reads: zero shows
 * FREE, and 99.9 shows only its whole part after the currency sign.
 */
package in.wellario.structs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The price rules of a comic's details. */
public class ComicItemTest {

    private static ComicItem priced(double price) {
        ComicItem item = new ComicItem();
        item.setmPrice(price);
        return item;
    }

    @Test
    public void zeroIsFreeAndOtherPricesDropTheirFraction() {
        assertTrue(priced(0.0).isFree());
        assertEquals("FREE", priced(0.0).getPriceText());
        assertFalse(priced(99.9).isFree());
        assertEquals("\u20B9 99", priced(99.9).getPriceText());
        // Negative zero equals zero under ==, yet it is expected not to count as free.
        assertFalse(priced(-0.0).isFree());
    }
}
