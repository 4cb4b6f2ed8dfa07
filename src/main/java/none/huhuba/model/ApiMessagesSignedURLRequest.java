package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesSignedURLRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesSignedURLRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sku;

  /**
   * @return value or {@code null} for none
   */
  public String getSku() {
    return sku;
  }

  /**
   * @param sku sku or {@code null} for none
   */
  public ApiMessagesSignedURLRequest setSku(String sku) {
    // Returns this so the request can be built in one chained expression.
    this.sku = sku;
    return this;
  }

  /**
   * Typed override so set can chain. The name "sku" assigns the declared field.
   */
  @Override
  public ApiMessagesSignedURLRequest set(String fieldName, Object value) {
    return (ApiMessagesSignedURLRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesSignedURLRequest clone() {
    return (ApiMessagesSignedURLRequest) super.clone();
  }

}
