package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesMyOrdersResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesMyOrdersResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String orders;

  /**
   * @return value or {@code null} for none
   */
  public String getOrders() {
    // Orders arrive as one string, not a JSON array, and are null when absent.
    return orders;
  }

  /**
   * @param orders orders or {@code null} for none
   */
  public ApiMessagesMyOrdersResponse setOrders(String orders) {
    this.orders = orders;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesMyOrdersResponse set(String fieldName, Object value) {
    return (ApiMessagesMyOrdersResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesMyOrdersResponse clone() {
    return (ApiMessagesMyOrdersResponse) super.clone();
  }

}
