package in.wellario.util;

import android.util.Log;

import in.wellario.structs.CategoryGridItem;
import in.wellario.structs.ComicGridItem;
import in.wellario.structs.ComicItem;
import in.wellario.structs.OrderIDItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static in.wellario.util.LogUtils.LOGE;
import static in.wellario.util.LogUtils.makeLogTag;

public class JSONHelper {

    private static final String TAG = makeLogTag(JSONHelper.class);

    //Json to comic list object. Ignoring publisher in this case.
    public static ArrayList<ComicGridItem> jSONToComicList(JSONArray comicJSON,
                                                           int langID) {
        // A null publisher means only the language filter applies.
        return jSONToComicList(comicJSON, langID, null);
    }

    //Conveting Json to comic object, if json comes in filterd way, we dont need to filter in application layer else we check each comic if, it
    //belongs to same publisher and language as user requested.
    public static ArrayList<ComicGridItem> jSONToComicList(JSONArray comicJSON,
                                                           int langID, String publisher) {

        ArrayList<ComicGridItem> comicList = new ArrayList<ComicGridItem>();
        try {
            // Any JSONException ends the loop, even one from a single malformed element. The
            // comics added before it are still returned, so a bad entry cuts the list short
            // instead of emptying it.
            for (int i = 0; i < comicJSON.length(); i++) {


                // Sku, publisher, lang and title are read for every element before the filter
                // runs. A comic that would be filtered out still stops parsing if one of these is
                // missing.
                JSONObject comic = comicJSON.getJSONObject(i);


                //Get sku of the comic (this is key unique for each comic)
                String comicSku = comic.getString("sku");

                //Get publisher by which comic was published
                String comicPublisher = comic.getString("publisher");

                //Get language of the comic
                int comicLang = comic.getInt("lang");

                String comicTitle = comic.getString("title");

                //Builds image URL from comic sku through PathGenerator
                String comicThumbURL = PathGenerator.getComicThumbServerPath(comicSku);


                // A missing price and a JSON-null price both leave an empty string here, while the
                // description parser uses "0.0" instead.
                String comicPrice = "";

                //Checking if comic is paid or free
                if (!comic.isNull("price")) {
                    comicPrice = comic.getString("price");
                }

                //If following two conditions hold true then pack the comic in list, if not, just ignore it and loop for next comic
                if ((publisher == null || publisher.equals("") || publisher.equals(comicPublisher))
                        && (langID == 0 || langID == comicLang)) {
                    // A null or empty publisher and a langID of 0 each switch that filter off. For
                    // example, langID 2 with a null publisher keeps every comic whose lang is 2.
                    ComicGridItem comicObj = new ComicGridItem(comicSku, comicLang,
                            comicTitle, comicPrice, comicThumbURL);
                    // The colour fields are read only for comics that pass the filter, so only
                    // those comics need them.
                    comicObj.setmColorBg(comic.getInt("p_col"));
                    comicObj.setmColorBody(comic.getInt("b_col"));
                    comicObj.setmColorTitle(comic.getInt("t_col"));
                    comicList.add(comicObj);
                }
            }
        } catch (JSONException e) {
            LOGE(TAG, "Error parsing JSON", e);
        }
        return comicList;
    }

    //Convert JSon to Category, list containing name, thumbnail url and data key
    public static ArrayList<CategoryGridItem> jSONToCategoryList(JSONArray categoryJSON) {
        ArrayList<CategoryGridItem> categoryList = new ArrayList<CategoryGridItem>();
        try {
            for (int i = 0; i < categoryJSON.length(); i++) {


                JSONObject category = categoryJSON.getJSONObject(i);


                //Get name of the category
                String categoryName = category.getString("name");

                //Builds image URL from category image key through PathGenerator
                String categoryThumbURL = PathGenerator.getCategoryImageServerPath(category
                        .getString("img"));

                // A category with "key" gets the flag false. A category without it must carry
                // "list_key" and gets true. If neither key exists, the exception ends the loop
                // with the categories parsed so far.
                if (category.has("key")) {
                    //Get data key of the category. It will be used to call comic list json
                    String categoryDataKey = category.getString("key");
                    categoryList.add(new CategoryGridItem(categoryName, categoryThumbURL,
                            categoryDataKey, false));
                } else {
                    String categoryDataKey = category.getString("list_key");
                    categoryList.add(new CategoryGridItem(categoryName, categoryThumbURL,
                            categoryDataKey, true));
                }

            }
        } catch (JSONException e) {
            Log.d("Debug", "Error in parsing json");
        }
        return categoryList;
    }

    /**
     * Returns null when any required field is missing or the price is not a number, because every
     * exception is caught.
     */
    static ComicItem jSONToComicDesc(JSONObject comicDescJSON) {
        ComicItem item;
        try {

            String sku = comicDescJSON.getString("sku");

            String publisher = comicDescJSON.getString("publisher");

            //Get language of the comic
            int lang = comicDescJSON.getInt("lang");

            String title = comicDescJSON.getString("title");

            String desc = comicDescJSON.getString("desc");


            String priceStr = "0.0";
            //Checking if comic is paid or free
            if (!comicDescJSON.isNull("price")) {
                priceStr = comicDescJSON.getString("price");
            }

            // Double.valueOf throws NumberFormatException for a non-numeric price such as "free".
            // The catch below turns that into a null result.
            Double price = Double.valueOf(priceStr);

            String json = comicDescJSON.getString("json");

            item = new ComicItem();
            item.setmSku(sku);
            item.setmPublisher(publisher);
            item.setmLangCode(lang);
            item.setmDescription(desc);
            item.setmPrice(price);
            item.setmJson(json);
            item.setmTitle(title);

        } catch (Exception e) {
            item = null;
        }
        return item;
    }

    //Convert JSon to OrderID, item containing result,order id etc.
    public static OrderIDItem jSONToOrderIDITEM(JSONObject orderIDJSON) {
        // Stays null if any of the four keys is missing, so "error_val" must be present even when
        // the result succeeds.
        OrderIDItem item = null;
        try {

            String result = orderIDJSON.getString("result");

            String orderID = orderIDJSON.getString("orderId");

            String uRL = orderIDJSON.getString("url");

            String errorMessage = orderIDJSON.getString("error_val");

            item = new OrderIDItem(result, orderID, uRL, errorMessage);

        } catch (Exception e) {

        }

        return item;
    }

}
