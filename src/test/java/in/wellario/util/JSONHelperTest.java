/*
 * Checks how JSONHelper turns server JSON into comic, label and order objects, with Robolectric
 * supplying working org.json classes. The comic list is filtered by language and publisher. A
 * malformed entry ends parsing rather than being skipped, for both comics and labels. An order is
 * built only when all four of its keys are present.
 */
package in.wellario.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import in.wellario.structs.CategoryGridItem;
import in.wellario.structs.ComicGridItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The parser rules the comic lists and Browse rest on. */
@RunWith(RobolectricTestRunner.class)
public class JSONHelperTest {

    /**
     * Builds one comic with every field a parsed comic needs; the price and colours are fixed, and
     * the title is T followed by the sku.
     */
    private static String comic(String sku, String publisher, int lang) {
        return "{\"sku\":\"" + sku + "\",\"publisher\":\"" + publisher + "\",\"lang\":" + lang
                + ",\"title\":\"T" + sku + "\",\"price\":\"0\",\"p_col\":1,\"b_col\":2,\"t_col\":3}";
    }

    @Test
    public void comicListKeepsOnlyThePublisherAndLanguageAskedFor() throws Exception {
        JSONArray json = new JSONArray("[" + comic("A", "HuHuba", 2) + "," + comic("B", "Other", 2) + ","
                + comic("C", "HuHuba", 1) + "]");
        // Language 2 with publisher HuHuba keeps only A, because B has another publisher and C
        // another language.
        ArrayList<ComicGridItem> english = JSONHelper.jSONToComicList(json, 2, "HuHuba");
        assertEquals(1, english.size());
        assertEquals("A", english.get(0).getComicSku());
        // Language 0 accepts every language, so A and C pass; an empty publisher also accepts
        // every publisher, so all three pass.
        assertEquals(2, JSONHelper.jSONToComicList(json, 0, "HuHuba").size());
        assertEquals(3, JSONHelper.jSONToComicList(json, 0, "").size());
    }

    @Test
    public void aMalformedComicCutsTheListShort() throws Exception {
        // B carries only a sku.
        JSONArray json = new JSONArray("[" + comic("A", "HuHuba", 2) + ",{\"sku\":\"B\"}," + comic("C", "HuHuba", 2) + "]");
        ArrayList<ComicGridItem> comics = JSONHelper.jSONToComicList(json, 0);
        // Parsing stops at B, so C after it is lost as well and only A comes back.
        assertEquals(1, comics.size());
        assertEquals("A", comics.get(0).getComicSku());
    }

    @Test
    public void labelWithKeyIsALeafAndWithListKeyHasSubLabels() throws Exception {
        JSONArray json = new JSONArray("[{\"name\":\"Adventure\",\"img\":\"a.jpg\",\"key\":\"/label/adventure\"},"
                + "{\"name\":\"Genres\",\"img\":\"g.jpg\",\"list_key\":\"/labels/genres\"},"
                + "{\"name\":\"Broken\",\"img\":\"b.jpg\"},{\"name\":\"Late\",\"img\":\"l.jpg\",\"key\":\"/late\"}]");
        // Adventure has key, so it is a leaf; Genres has list_key, so it has sub-labels. Broken
        // has neither and ends parsing, so Late is dropped although it is valid, leaving two.
        ArrayList<CategoryGridItem> labels = JSONHelper.jSONToCategoryList(json);
        assertEquals(2, labels.size());
        assertFalse(labels.get(0).isCategoryHasSubCategories());
        assertEquals("/label/adventure", labels.get(0).getCategoryDataKey());
        assertTrue(labels.get(1).isCategoryHasSubCategories());
        assertEquals("/labels/genres", labels.get(1).getCategoryDataKey());
        // The thumbnail is the img file name appended to a fixed storage base.
        assertEquals("http://storage.comics.example/comics/g.jpg", labels.get(1).getCategoryThumbURL());
    }

    @Test
    public void orderNeedsAllFourValues() throws Exception {
        // A FAILURE with an empty orderId still parses, and error_val becomes its error message.
        assertEquals("ALREADY_PURCHASED", JSONHelper.jSONToOrderIDITEM(new JSONObject(
                "{\"result\":\"FAILURE\",\"orderId\":\"\",\"url\":\"u\",\"error_val\":\"ALREADY_PURCHASED\"}")).getErrorMessage());
        // Without error_val the result is null even on SUCCESS, since all four keys are required.
        assertNull(JSONHelper.jSONToOrderIDITEM(new JSONObject("{\"result\":\"SUCCESS\",\"orderId\":\"o\",\"url\":\"u\"}")));
    }
}
