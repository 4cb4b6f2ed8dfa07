package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesListComicsReponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesListComicsReponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String listOfComics;

  /**
   * @return value or {@code null} for none
   */
  public String getListOfComics() {
    // The list arrives as one string, not a JSON array, and is null when absent.
    return listOfComics;
  }

  /**
   * @param listOfComics listOfComics or {@code null} for none
   */
  public ApiMessagesListComicsReponse setListOfComics(String listOfComics) {
    this.listOfComics = listOfComics;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesListComicsReponse set(String fieldName, Object value) {
    return (ApiMessagesListComicsReponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesListComicsReponse clone() {
    return (ApiMessagesListComicsReponse) super.clone();
  }

}
