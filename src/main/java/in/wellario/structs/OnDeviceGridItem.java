/*
 * Describes a comic tile for an item on the device: a SKU, a title and three color ints. The
 * two-argument constructor sets only the SKU and title, and the empty constructor sets nothing.
 * The colors therefore read 0 until their setters run, and after the empty constructor the strings
 * also read null.
 */
package in.wellario.structs;

public class OnDeviceGridItem {

    String comicSku;
    String comicTitle;
    int prominentColor;
    int titleColor;
    int subTitleColor;


    public OnDeviceGridItem(String sku, String title) {

        this.comicSku = sku;
        this.comicTitle = title;
    }

    public OnDeviceGridItem() {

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

    public int getProminentColor() {
        return prominentColor;
    }

    public void setProminentColor(int prominentColor) {
        this.prominentColor = prominentColor;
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
}
