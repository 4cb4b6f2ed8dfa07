/*
 * Checks that ComicRepository.insert acts as an upsert keyed on sku. A second insert for the same
 * sku replaces the stored title and download state instead of adding a row, and the downloaded
 * list then counts that row.
 */
package in.wellario.HuHuba.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import HuHubaComicDb.Purchases;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchases table keeps one row per sku. */
@RunWith(RobolectricTestRunner.class)
public class ComicRepositoryTest {

    /**
     * Every purchase built here has sku HB101 and download id 7, so two calls differ only in title
     * and state.
     */
    private static Purchases purchase(String title, int state) {
        Purchases purchase = new Purchases();
        purchase.setSku("HB101");
        purchase.setTitle(title);
        purchase.setDownloadState(state);
        purchase.setDownloadId(7);
        return purchase;
    }

    @Test
    public void insertOfAStoredSkuUpdatesItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        ComicRepository.insert(context, purchase("First", 0));
        ComicRepository.insert(context, purchase("Second", 1));
        assertEquals(1, ComicRepository.getAllComics(context).size());
        Purchases stored = ComicRepository.getPurchaseForSku(context, "HB101");
        assertEquals("Second", stored.getTitle());
        assertEquals(1, stored.getDownloadState());
        // State 1 from the second insert makes the single row count as downloaded.
        assertEquals(1, ComicRepository.getDownloadedComics(context).size());
    }
}
