/*
 * Converts between DBComicItem and the Purchases entity and passes every read and write to
 * ComicRepository. New comics enter with downloadState 0 through addComic. The
 * updateDownloadedComic overloads move a stored row to state 1, after which getOnDeviceList lists
 * it instead of getDownloadingComicList. Lookups by sku return null when nothing matches, while
 * both update paths expect the sku to be stored already.
 */
package in.wellario.HuHuba.database;

import HuHubaComicDb.Purchases;

import android.content.Context;

import in.wellario.structs.OnDeviceGridItem;
import in.wellario.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseDbHelper {

    private static String TAG = LogUtils.makeLogTag(DBHelper.class);

    /**
     * The state is set to 0 whatever the item holds. The entity's json is never set here, yet when
     * the sku already exists insert hands over to update, which copies json along with the other
     * fields onto the stored row.
     */
    public static void addComic(Context context, DBComicItem comic ) {
        Purchases purchasedComic = new Purchases();

        purchasedComic.setSku(comic.getComicSku());
        purchasedComic.setTitle(comic.getComicTitle());
        purchasedComic.setDescription(comic.getComicDescription());
        purchasedComic.setPrimaryColor(comic.getPrimaryColor());
        purchasedComic.setTitleColor(comic.getTitleColor());
        purchasedComic.setSubTitleColor(comic.getSubTitleColor());
        purchasedComic.setDownloadState(0); // Send 0 for downloading 1 for downloaded
        purchasedComic.setDownloadId(comic.getDownloadID());
        purchasedComic.setDownloadUrl(comic.getDownloadURI());

        ComicRepository.insert(context, purchasedComic);
    }

    /**
     * Same mapping as addComic but with state 1; the row must already exist, since
     * ComicRepository.update reads the first match without checking.
     */
    public static void updateDownloadedComic(Context context, DBComicItem comic) {
        Purchases purchasedComic = new Purchases();

        purchasedComic.setSku(comic.getComicSku());
        purchasedComic.setTitle(comic.getComicTitle());
        purchasedComic.setDescription(comic.getComicDescription());
        purchasedComic.setPrimaryColor(comic.getPrimaryColor());
        purchasedComic.setTitleColor(comic.getTitleColor());
        purchasedComic.setSubTitleColor(comic.getSubTitleColor());
        purchasedComic.setDownloadState(1);
        purchasedComic.setDownloadId(comic.getDownloadID());
        purchasedComic.setDownloadUrl(comic.getDownloadURI());

        ComicRepository.update(context, purchasedComic);
    }

    /**
     * Changes only the state and keeps every other stored value; getPurchaseForSku returns null
     * for an unknown sku, so that case throws NullPointerException on the next line.
     */
    public static void updateDownloadedComic(Context context, String comicSku) {
        Purchases alreadyPurchased = ComicRepository.getPurchaseForSku(context,comicSku);
        alreadyPurchased.setDownloadState(1);
        ComicRepository.update(context,alreadyPurchased);
    }


    /**
     * Returns an ArrayList of Comic which are not yet downloaded
     */
    public static ArrayList<DBComicItem> getDownloadingComicList(Context context) {
        // An empty list, never null, comes back when no row has state 0.
        ArrayList<DBComicItem> comicsDownloading = new ArrayList<DBComicItem>();
        List<Purchases> downloadingComics = ComicRepository.getDownloadingComics(context);

        // Every field DBComicItem has is copied, matching the mapping in getSKUDBInfo.
        for (Purchases purchased : downloadingComics) {
            DBComicItem comicItem = new DBComicItem();
            comicItem.setComicSku(purchased.getSku());
            comicItem.setComicDescription(purchased.getDescription());
            comicItem.setComicTitle(purchased.getTitle());
            comicItem.setDownloadID(purchased.getDownloadId());
            comicItem.setDownloadState(purchased.getDownloadState());
            comicItem.setDownloadURI(purchased.getDownloadUrl());
            comicItem.setPrimaryColor(purchased.getPrimaryColor());
            comicItem.setTitleColor(purchased.getTitleColor());
            comicItem.setSubTitleColor(purchased.getSubTitleColor());

            comicsDownloading.add(comicItem);
        }
        return comicsDownloading;
    }

    /**
     * Newest downloads come first, since the query sorts by Id descending. Only sku, title and the
     * three colours are carried, with the primary colour passed on as the prominent colour.
     */
    public static ArrayList<OnDeviceGridItem> getOnDeviceList(Context context) {
        ArrayList<OnDeviceGridItem> onDeviceList = new ArrayList<OnDeviceGridItem>();
        List<Purchases> downloadedComics = ComicRepository.getDownloadedComics(context);

        for (Purchases purchased : downloadedComics) {
            OnDeviceGridItem comicItem = new OnDeviceGridItem();
            comicItem.setComicSku(purchased.getSku());
            comicItem.setComicTitle(purchased.getTitle());
            comicItem.setProminentColor(purchased.getPrimaryColor());
            comicItem.setTitleColor(purchased.getTitleColor());
            comicItem.setSubTitleColor(purchased.getSubTitleColor());
            onDeviceList.add(comicItem);
        }
        return onDeviceList;
    }

    /**
     * One entry per stored row in load order; a sku stored in more than one row appears more than
     * once.
     */
    public static ArrayList<String> getAllSKUList (Context context) {
        ArrayList<String> listOfSkus = new ArrayList<String>();
        List<Purchases> allComics = ComicRepository.getAllComics(context);

        for (Purchases purchased : allComics) {
            listOfSkus.add(purchased.getSku());
        }
        return listOfSkus;
    }

    /**
     * Returns null rather than an empty item when the sku has no row.
     */
    public static DBComicItem getSKUDBInfo(Context context, String sku) {
        DBComicItem comicItem = null;
        Purchases purchased = ComicRepository.getPurchaseForSku(context,sku);
        if (purchased != null) {
            comicItem = new DBComicItem();
            comicItem.setComicSku(purchased.getSku());
            comicItem.setComicDescription(purchased.getDescription());
            comicItem.setComicTitle(purchased.getTitle());
            comicItem.setDownloadID(purchased.getDownloadId());
            comicItem.setDownloadState(purchased.getDownloadState());
            comicItem.setDownloadURI(purchased.getDownloadUrl());
            comicItem.setPrimaryColor(purchased.getPrimaryColor());
            comicItem.setTitleColor(purchased.getTitleColor());
            comicItem.setSubTitleColor(purchased.getSubTitleColor());
        }
        return comicItem;
    }

    public static void deleteComic (Context context, String sku) {
        ComicRepository.deletePurchaseWithSku(context,sku);
    }

    /**
     * Each stored row goes through its own per-sku delete rather than one bulk delete.
     */
    public static void deleteAllComic (Context context) {
        ComicRepository.deleteAllPurchases(context);
    }

}
