/*
 * Mutable holder for one comic's stored details, used by PurchaseDbHelper to carry values to and
 * from Purchases rows. Fields are package-private and taken as given, with no validation or null
 * checks.
 */
package in.wellario.HuHuba.database;

public class DBComicItem {

    /**
     * Colour values are kept as plain ints and copied straight to and from the Purchases colour
     * fields.
     */
    int primaryColor, titleColor, subTitleColor;

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    String comicSku;
    String comicTitle;
    String comicDescription;
    /**
     * 0 while downloading and 1 once downloaded, as PurchaseDbHelper and ComicRepository's queries
     * use it.
     */
    int downloadState;
    long downloadID;
    String downloadURI;

    /**
     * Leaves strings null and numbers 0, so a fresh item reads as downloading until its state is
     * set.
     */
    public DBComicItem() {}

    /**
     * Colours are not taken here and stay 0 until their setters are called.
     */
    public DBComicItem(String sku, String title, String description, int state, long iD, String uri) {
        comicSku = sku;
        comicTitle = title;
        comicDescription = description;
        downloadState = state;
        downloadID = iD;
        downloadURI = uri;
    }

    public String getComicSku() {
        return comicSku;
    }

    public void setComicSku(String comicSku) {
        this.comicSku = comicSku;
    }

    public String getComicTitle() {
        return comicTitle;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }

    public String getComicDescription() {
        return comicDescription;
    }

    public void setComicDescription(String comicDescription) {
        this.comicDescription = comicDescription;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(long downloadID) {
        this.downloadID = downloadID;
    }

    public String getDownloadURI() {
        return downloadURI;
    }

    public void setDownloadURI(String downloadURI) {
        this.downloadURI = downloadURI;
    }
}
