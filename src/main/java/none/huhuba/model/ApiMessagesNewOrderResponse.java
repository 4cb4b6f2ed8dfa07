package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesNewOrderResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesNewOrderResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String order;

  /**
   * @return value or {@code null} for none
   */
  public String getOrder() {
    // The order arrives as one string and is null when absent.
    return order;
  }

  /**
   * @param order order or {@code null} for none
   */
  public ApiMessagesNewOrderResponse setOrder(String order) {
    this.order = order;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesNewOrderResponse set(String fieldName, Object value) {
    return (ApiMessagesNewOrderResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesNewOrderResponse clone() {
    return (ApiMessagesNewOrderResponse) super.clone();
  }

}
