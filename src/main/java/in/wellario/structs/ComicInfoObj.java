/*
 * Holds the comic details analytics reads: sku, title and description are fixed by the
 * constructor, and getters expose sku, title and publisher.
 */
package in.wellario.structs;

/**
 * A comic as analytics reports it: its sku, title and description. The reader does not know its
 * publisher, so that stays null.
 */
public class ComicInfoObj {
    private final String sku;
    private final String title;
    private final String description;
    private String publisher;

    public ComicInfoObj(String sku, String title, String description) {
        this.sku = sku;
        this.title = title;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPublisher() {
        return publisher;
    }
}
