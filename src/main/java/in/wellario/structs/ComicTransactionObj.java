/*
 * Holds the record of one comic purchase: order id, comic title and SKU, a primitive double price,
 * publisher and store name. It has only the implicit no-argument constructor, so every field
 * starts as null, or 0.0 for the price, and is filled through its setters. Nothing is checked or
 * derived, and each getter returns exactly what was last set.
 */
package in.wellario.structs;

public class ComicTransactionObj {

    private String orderId; // Transaction order id

    private String comicTitle; // Transaction comic title

    private String comicSku; // Transaction comic sku

    private double comicPrice; // Transaction comic price

    private String publisher; // Transaction publisher

    private String storeName; // Store name

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public double getComicPrice() {
        return comicPrice;
    }

    public void setComicPrice(double comicPrice) {
        this.comicPrice = comicPrice;
    }
}
