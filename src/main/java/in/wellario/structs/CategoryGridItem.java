/*
 * Holds one category tile's data: a display name, a thumbnail URL, a key string and a flag for
 * whether the category has sub-categories, all set by the constructor. It also holds two color
 * ints that the constructor leaves at 0. Every field can be read and replaced through its getter
 * and setter; nothing is validated, so null strings pass through unchanged.
 */
package in.wellario.structs;

public class CategoryGridItem {

    String categoryName;
    String categoryThumbURL;
    String categoryDataKey;
    boolean categoryHasSubCategories;

    /**
     * Both colors stay 0 until setProminentColor and setTitleColor run, because no constructor
     * argument sets them.
     */
    int prominentColor;
    int titleColor;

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

    public CategoryGridItem(String SubCatName, String SubCatThumbURL, String SubCatDataKey,
                            boolean SubCatHasSubCategories) {
        this.categoryName = SubCatName;
        this.categoryThumbURL = SubCatThumbURL;
        this.categoryDataKey = SubCatDataKey;
        this.categoryHasSubCategories = SubCatHasSubCategories;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryThumbURL() {
        return categoryThumbURL;
    }

    public void setCategoryThumbURL(String categoryThumbURL) {
        this.categoryThumbURL = categoryThumbURL;
    }

    public String getCategoryDataKey() {
        return categoryDataKey;
    }

    public void setCategoryDataKey(String categoryDataKey) {
        this.categoryDataKey = categoryDataKey;
    }

    public boolean isCategoryHasSubCategories() {
        return categoryHasSubCategories;
    }

    public void setCategoryHasSubCategories(boolean categoryHasSubCategories) {
        this.categoryHasSubCategories = categoryHasSubCategories;
    }
}
