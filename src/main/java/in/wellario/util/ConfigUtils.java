/*
 * Supplies the navigation drawer layout for the two build flavors chosen by isMarketPlace:
 * parallel arrays of title strings and icons, and the list of item ids from getNavItems.
 * getNavItems also rewrites the public static NAVDRAWER_ITEM_* ids so that each id equals the
 * position of its title and icon in those arrays. Separators are negative markers. The field
 * defaults match neither flavor, so getNavItems must run before any id is compared.
 */
package in.wellario.util;

import in.wellario.HuHuba.R;

public class ConfigUtils {

    /**
     * Return true if building for the market place
     */
    public static boolean isMarketPlace() {
        // Flavor switch read by all three getters; false selects the seven-item drawer.
        return false;
    }

    /**
     * Navigation drawer title string resources, in drawer order.
     */
    public static int[] getNavTitleStrings() {
        if (isMarketPlace()) {

            // Order here must match getNavDrawerIcons, and each id that getNavItems assigns equals
            // the item's position in this array.
            return new int[]{R.string.navdrawer_item_home,
                    R.string.navdrawer_item_on_device,
                    R.string.navdrawer_item_purchased_comics,
                    R.string.navdrawer_item_about_us};

        } else {

            return new int[]{R.string.navdrawer_item_free,
                    R.string.navdrawer_item_featured,
                    R.string.navdrawer_item_new_arrivals,
                    R.string.navdrawer_item_browse,
                    R.string.navdrawer_item_on_device,
                    R.string.navdrawer_item_purchased_comics,
                    R.string.navdrawer_item_about_us};
        }


    }


    /**
     * Navigation drawer icon resources, in drawer order.
     */
    public static int[] getNavDrawerIcons() {


        if (isMarketPlace()) {
            // Same length and order as the titles for the same flavor: four entries here and seven
            // below.
            return new int[]{
                    R.drawable.ic_drawer_home,
                    R.drawable.ic_drawer_on_device,
                    R.drawable.ic_drawer_purchase,
                    R.drawable.ic_action_info
            };

        } else {

            return new int[]{
                    R.drawable.ic_drawer_free,
                    R.drawable.ic_drawer_featured,
                    R.drawable.ic_drawer_new_arrival,
                    R.drawable.ic_drawer_explore,
                    R.drawable.ic_drawer_on_device,
                    R.drawable.ic_drawer_purchase,
                    R.drawable.ic_action_info
            };

        }
    }

    /**
     * Defaults only; getNavItems overwrites all eight item ids for the active flavor.
     */
    public static int NAVDRAWER_ITEM_HOME = 0;
    public static int NAVDRAWER_ITEM_FREE = 1;
    public static int NAVDRAWER_ITEM_ON_DEVICE = 5;
    public static int NAVDRAWER_ITEM_PURCHASED_COMICS = 6;
    public static int NAVDRAWER_ITEM_FEATURED = 2;
    public static int NAVDRAWER_ITEM_NEW_ARRIVALS = 3;
    public static int NAVDRAWER_ITEM_BROWSE = 4;
    public static int NAVDRAWER_ITEM_ABOUT_US = 7;

    /**
     * Negative, so they never collide with an array position.
     */
    public static int NAVDRAWER_ITEM_INVALID = -1;
    public static int NAVDRAWER_ITEM_SEPARATOR = -2;
    public static int NAVDRAWER_ITEM_SEPARATOR_SPECIAL = -3;

    public static int[] getNavItems() {

        int items[];

        if (isMarketPlace()) {

            NAVDRAWER_ITEM_HOME = 0;
            NAVDRAWER_ITEM_ON_DEVICE = 1;
            NAVDRAWER_ITEM_PURCHASED_COMICS = 2;
            NAVDRAWER_ITEM_ABOUT_US = 3;

            // There are no Free, Featured, new arrival sections in the market place build
            NAVDRAWER_ITEM_FREE = -10;
            NAVDRAWER_ITEM_FEATURED = -11;
            NAVDRAWER_ITEM_NEW_ARRIVALS = -12;
            NAVDRAWER_ITEM_BROWSE = -13;

            // Separators take a drawer slot but not an id, so six slots carry four ids: Home 0,
            // separator, On device 1, Purchased 2, separator, About 3.
            items = new int[]{
                    NAVDRAWER_ITEM_HOME,

                    NAVDRAWER_ITEM_SEPARATOR_SPECIAL,

                    NAVDRAWER_ITEM_ON_DEVICE,
                    NAVDRAWER_ITEM_PURCHASED_COMICS,

                    NAVDRAWER_ITEM_SEPARATOR_SPECIAL,

                    NAVDRAWER_ITEM_ABOUT_US
            };

        } else {

            // Do not change the order of the array

            NAVDRAWER_ITEM_HOME = -50;
            // Ids run 0 to 6 over the seven titles; Home is set to -50 just above, away from every
            // position and every separator marker.
            NAVDRAWER_ITEM_FREE = 0;
            NAVDRAWER_ITEM_ON_DEVICE = 4;
            NAVDRAWER_ITEM_PURCHASED_COMICS = 5;
            NAVDRAWER_ITEM_FEATURED = 1;
            NAVDRAWER_ITEM_NEW_ARRIVALS = 2;
            NAVDRAWER_ITEM_BROWSE = 3;
            NAVDRAWER_ITEM_ABOUT_US = 6;

            // Same values as the defaults, so both flavors agree on the markers.
            NAVDRAWER_ITEM_INVALID = -1;
            NAVDRAWER_ITEM_SEPARATOR = -2;
            NAVDRAWER_ITEM_SEPARATOR_SPECIAL = -3;


            // Nine slots, seven items plus two separators, which do not shift the ids.
            items = new int[]{
                    NAVDRAWER_ITEM_FREE,
                    NAVDRAWER_ITEM_FEATURED,
                    NAVDRAWER_ITEM_NEW_ARRIVALS,
                    NAVDRAWER_ITEM_BROWSE,

                    NAVDRAWER_ITEM_SEPARATOR_SPECIAL,

                    NAVDRAWER_ITEM_ON_DEVICE,
                    NAVDRAWER_ITEM_PURCHASED_COMICS,

                    NAVDRAWER_ITEM_SEPARATOR_SPECIAL,

                    NAVDRAWER_ITEM_ABOUT_US
            };
        }

        return items;

    }

}
