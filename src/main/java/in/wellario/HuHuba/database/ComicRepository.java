/*
 * Static data-access layer over the greenDAO Purchases table, where each row is one comic and the
 * sku is the value callers match on. Every method fetches the DAO again through the application's
 * GlobalClass session, so nothing is held here between calls. Writes go through insert, which
 * hands over to update when the sku is already stored, or through insertOrUpdate, which leaves the
 * match to greenDAO's key. Reads filter by sku or by downloadState, where 0 marks comics still
 * downloading and 1 marks comics on the device.
 */
package in.wellario.HuHuba.database;

import HuHubaComicDb.Purchases;
import HuHubaComicDb.PurchasesDao;

import android.content.Context;

import in.wellario.HuHuba.GlobalClass;
import in.wellario.util.LogUtils;

import java.util.List;

public class ComicRepository {

    static String TAG = LogUtils.makeLogTag(ComicRepository.class);

    /**
     * The application context must be a GlobalClass, or the cast throws ClassCastException; the
     * DAO is looked up again on every call rather than cached.
     */
    private static PurchasesDao getPurchaseDao(Context c) {
        return ((GlobalClass) c.getApplicationContext()).getDaoSession().getPurchasesDao();
    }

    /**
     * The match is made on the entity's greenDAO key, not on sku as in insert below.
     */
    public static void insertOrUpdate(Context context, Purchases purchase) {
        getPurchaseDao(context).insertOrReplace(purchase);
    }

    public static void insert(Context context, Purchases purchase) {
        List<Purchases> purchasesList = getPurchaseDao(context).queryBuilder()
                .where(PurchasesDao.Properties.Sku.eq(purchase.getSku()))
                .list();
        // An empty result means the sku is new; otherwise update copies the incoming values onto
        // the stored row, so a second insert with the same sku does not add a second row.
        if (purchasesList.size() == 0) {
            getPurchaseDao(context).insert(purchase);
        } else {
            update(context, purchase);
        }
    }

    public static void update(Context context, Purchases purchase) {
        List<Purchases> purchasesList = getPurchaseDao(context).queryBuilder()
                .where(PurchasesDao.Properties.Sku.eq(purchase.getSku()))
                .list();
        // A row with this sku must already exist, or get(0) throws IndexOutOfBoundsException; if
        // several rows share the sku, only the first one returned is changed.
        Purchases alreadyPurchased = purchasesList.get(0);

        // Sku and Id are not copied, so the stored row keeps its own key, while the nine fields
        // below overwrite the stored values, nulls included.
        alreadyPurchased.setDownloadUrl(purchase.getDownloadUrl());
        alreadyPurchased.setDescription(purchase.getDescription());
        alreadyPurchased.setDownloadState(purchase.getDownloadState());
        alreadyPurchased.setTitleColor(purchase.getTitleColor());
        alreadyPurchased.setSubTitleColor(purchase.getSubTitleColor());
        alreadyPurchased.setPrimaryColor(purchase.getPrimaryColor());
        alreadyPurchased.setTitle(purchase.getTitle());
        alreadyPurchased.setDownloadId(purchase.getDownloadId());
        alreadyPurchased.setJson(purchase.getJson());

        getPurchaseDao(context).update(alreadyPurchased);
    }

    public static List<Purchases> getDownloadingComics(Context context) {
        return getPurchaseDao(context).queryBuilder()
                .where(PurchasesDao.Properties.DownloadState.eq(0))
                .list();
    }

    /**
     * Rows come back with the highest Id first.
     */
    public static List<Purchases> getDownloadedComics(Context context) {
        return getPurchaseDao(context).queryBuilder()
                .where(PurchasesDao.Properties.DownloadState.eq(1))
                .orderDesc(PurchasesDao.Properties.Id)
                .list();
    }

    public static List<Purchases> getAllComics(Context context) {
        return getPurchaseDao(context).loadAll();
    }

    public static void deletePurchaseWithSku(Context context, String sku) {
        Purchases skuToBeDeleted = getPurchaseForSku(context, sku);
        if (skuToBeDeleted != null ) {
            getPurchaseDao(context).delete(skuToBeDeleted);
        }
    }

    public static Purchases getPurchaseForSku(Context context, String sku) {
        List<Purchases> purchaseList = getPurchaseDao(context).queryBuilder()
                .where(PurchasesDao.Properties.Sku.eq(sku))
                .limit(1)
                .list();
        // Null, not an exception, when no row matches, so callers must check before use.
        return ((purchaseList != null) && (purchaseList.size() != 0) ? purchaseList.get(0) : null);
    }

    public static List<Purchases> getAllPurchases(Context context) {
        return getPurchaseDao(context).loadAll();
    }

    /**
     * Each loaded row triggers its own sku lookup and delete; if two rows share a sku, each pass
     * removes the first match, so both still go.
     */
    public static void deleteAllPurchases(Context context) {
        List<Purchases> allPurchases = getAllPurchases(context);
        for (Purchases purchase : allPurchases) {
            deletePurchaseWithSku(context, purchase.getSku());
        }
    }

}
