/*
 * Carries the details of a single comic: title, SKU, a JSON string, description, language code,
 * page count, publisher, a boxed Double price and three color ints, each with a getter and setter.
 * The constructor sets the language code to 0 and the price to 0.0, so a new item counts as free
 * until setmPrice is called. isFree and getPriceText work from mPrice alone; mIsFree is a
 * separately stored flag that neither of them reads.
 */
package in.wellario.structs;

public class ComicItem {

     String mTitle;
     String mSku;
     String mJson;
     String mDescription;
     int mLangCode;
     boolean mIsFree;
     int mPages;
     String mPublisher;

     Double mPrice;
     int mProminentColor;
     int mTitleColor;
     int mBodyColor;

    public String getmSku() {
        return mSku;
    }

    public void setmSku(String mSku) {
        this.mSku = mSku;
    }

    public String getmJson() {
        return mJson;
    }

    public void setmJson(String mJson) {
        this.mJson = mJson;
    }

    public boolean ismIsFree() {
        return mIsFree;
    }

    public void setmIsFree(boolean mIsFree) {
        this.mIsFree = mIsFree;
    }

    public int getmPages() {
        return mPages;
    }

    public void setmPages(int mPages) {
        this.mPages = mPages;
    }

    public String getmPublisher() {
        return mPublisher;
    }

    public void setmPublisher(String mPublisher) {
        this.mPublisher = mPublisher;
    }

    public int getmLangCode() {
        return mLangCode;
    }

    public void setmLangCode(int mLangCode) {
        this.mLangCode = mLangCode;
    }

    public int getmBodyColor() {
        return mBodyColor;
    }

    public void setmBodyColor(int mBodyColor) {
        this.mBodyColor = mBodyColor;
    }

    public int getmProminentColor() {
        return mProminentColor;
    }

    public void setmProminentColor(int mProminentColor) {
        this.mProminentColor = mProminentColor;
    }

    public int getmTitleColor() {
        return mTitleColor;
    }

    public void setmTitleColor(int mTitleColor) {
        this.mTitleColor = mTitleColor;
    }

    public Double getmPrice() {
        return mPrice;
    }

    public void setmPrice(Double mPrice) {
        this.mPrice = mPrice;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public ComicItem(){

        this.mLangCode = 0;
        this.mPrice = 0.0;
    }

    public boolean isFree() {

        boolean returnVal = false;

        // mPrice is a boxed Double, so after setmPrice(null) this comparison throws
        // NullPointerException when the value is unboxed.
        if(Double.compare(0.0, mPrice) == 0)
            returnVal = true;

        return returnVal;
    }

    public String getPriceText() {

        String priceText;

        if(isFree()) {

            priceText = "FREE";

        } else {

            Double price = Double.valueOf(mPrice);
            // The int cast truncates toward zero, so a price of 99.9 is shown as the currency
            // sign, a space and 99; a price of 0.0 never reaches this branch.
            priceText = "\u20B9 " + (int) price.floatValue();

        }

        return priceText;
    }
}
