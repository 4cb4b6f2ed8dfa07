package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesListComicsRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesListComicsRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String urlKey;

  /**
   * @return value or {@code null} for none
   */
  public String getUrlKey() {
    return urlKey;
  }

  /**
   * @param urlKey urlKey or {@code null} for none
   */
  public ApiMessagesListComicsRequest setUrlKey(String urlKey) {
    // Returns this so the request can be built in one chained expression.
    this.urlKey = urlKey;
    return this;
  }

  /**
   * Typed override so set can chain. The name "urlKey" assigns the declared field.
   */
  @Override
  public ApiMessagesListComicsRequest set(String fieldName, Object value) {
    return (ApiMessagesListComicsRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesListComicsRequest clone() {
    return (ApiMessagesListComicsRequest) super.clone();
  }

}
