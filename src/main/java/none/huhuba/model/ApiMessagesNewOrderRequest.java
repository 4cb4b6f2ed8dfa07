package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesNewOrderRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesNewOrderRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sku;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userId;

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public ApiMessagesNewOrderRequest setEmail(String email) {
    // All four fields are optional in this class. Nothing checks that any of them is set before
    // sending.
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSku() {
    return sku;
  }

  /**
   * @param sku sku or {@code null} for none
   */
  public ApiMessagesNewOrderRequest setSku(String sku) {
    // Returns this, like every setter here, so an order request can be built in one chained
    // expression.
    this.sku = sku;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ApiMessagesNewOrderRequest setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public ApiMessagesNewOrderRequest setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * Typed override so set can chain. A fieldName of email, sku, token or userId assigns that
   * field.
   */
  @Override
  public ApiMessagesNewOrderRequest set(String fieldName, Object value) {
    return (ApiMessagesNewOrderRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesNewOrderRequest clone() {
    return (ApiMessagesNewOrderRequest) super.clone();
  }

}
