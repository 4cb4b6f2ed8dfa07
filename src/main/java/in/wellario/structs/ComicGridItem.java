/*
 * Describes one comic in a store grid: its SKU, an int language code, a title, a price kept as a
 * numeric string, a thumbnail URL and three color ints. The language checks compare the code
 * against fixed values. getPriceText builds the price label through isFree, and both parse the
 * price string on every call. One constructor fills the colors but not the URL, the other fills
 * the URL but not the colors, so the field it leaves out reads null or 0 until its setter runs.
 */
package in.wellario.structs;

public class ComicGridItem {

    private String comicSku;
    private int comicLang;
    private String comicTitle;
    private String comicPrice;
    private String comicThumbURL;

    private int mColorTitle;
    private int mColorBody;
    private int mColorBg;

    public ComicGridItem(String comicSku, int comicLang, String comicTitle, String comicPrice,
                         int mColorTitle, int mColorBody, int mColorBg) {

        this.comicSku = comicSku;
        this.comicLang = comicLang;
        this.comicTitle = comicTitle;
        this.comicPrice = comicPrice;

        this.mColorTitle = mColorTitle;
        this.mColorBody = mColorBody;
        this.mColorBg = mColorBg;


    }

    public ComicGridItem(String comicSku, int comicLang, String comicTitle, String comicPrice,
                         String comicThumbURL) {

        this.comicSku = comicSku;
        this.comicLang = comicLang;
        this.comicTitle = comicTitle;
        this.comicThumbURL = comicThumbURL;
        this.comicPrice = comicPrice;
    }

    /**
     * At most one of isHindi, isEnglish and isBengali is true, for codes 1, 2 and 3 respectively;
     * any other code, such as 0, makes all three false.
     */
    public boolean isHindi() {

        boolean returnVal = false;

        if(1 == comicLang)
            returnVal = true;

        return returnVal;
    }

    public boolean isEnglish() {

        boolean returnVal = false;

        if(2 == comicLang)
            returnVal = true;

        return returnVal;
    }

    public boolean isBengali() {

        boolean returnVal = false;

        if(3 == comicLang)
            returnVal = true;

        return returnVal;
    }

    public boolean isFree() {

        boolean returnVal = false;
        // Float.valueOf throws NumberFormatException for text that is not a number and
        // NullPointerException for a null price, so comicPrice must hold a numeric string before
        // isFree or getPriceText is called.
        Float price = Float.valueOf(comicPrice);

        if(Float.compare(0f, price) == 0)
            returnVal = true;

        return returnVal;
    }

    public String getPriceText() {

        String priceText;

        if(isFree()) {

            priceText = "FREE";

        } else {

            Float price = Float.valueOf(comicPrice);
            // intValue truncates toward zero, so a price of "49.99" shows as the currency sign, a
            // space and 49. Prices of "0" or "0.00" never reach this branch because isFree returns
            // true for them.
            priceText = "\u20B9 " + price.intValue();

        }

        return priceText;
    }

    public int getmColorBg() {
        return mColorBg;
    }

    public void setmColorBg(int mColorBg) {
        this.mColorBg = mColorBg;
    }

    public int getmColorTitle() {
        return mColorTitle;
    }

    public void setmColorTitle(int mColorTitle) {
        this.mColorTitle = mColorTitle;
    }

    public int getmColorBody() {
        return mColorBody;
    }

    public void setmColorBody(int mColorBody) {
        this.mColorBody = mColorBody;
    }

    public String getComicSku() {
        return comicSku;
    }

    public int getComicLang() {
        return comicLang;
    }

    public String getComicTitle() {
        return comicTitle;
    }

    public String getComicPrice() {
        return comicPrice;
    }

    public String getComicThumbURL() {
        return comicThumbURL;
    }

    public void setComicSku(String comicSku) {
        this.comicSku = comicSku;
    }

    public void setComicLang(int comicLang) {
        this.comicLang = comicLang;
    }

    public void setComicTitle(String comicTitle) {
        this.comicTitle = comicTitle;
    }

    public void setComicPrice(String comicPrice) {
        this.comicPrice = comicPrice;
    }

    public void setComicThumbURL(String comicThumbURL) {
        this.comicThumbURL = comicThumbURL;
    }
}
