package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesFreeComicAfterShareResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesFreeComicAfterShareResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String url;

  /**
   * @return value or {@code null} for none
   */
  public String getUrl() {
    // Null when the response carries no url key.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public ApiMessagesFreeComicAfterShareResponse setUrl(String url) {
    this.url = url;
    return this;
  }

  /**
   * Typed override so set can chain. The name "url" assigns the declared field.
   */
  @Override
  public ApiMessagesFreeComicAfterShareResponse set(String fieldName, Object value) {
    return (ApiMessagesFreeComicAfterShareResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesFreeComicAfterShareResponse clone() {
    return (ApiMessagesFreeComicAfterShareResponse) super.clone();
  }

}
