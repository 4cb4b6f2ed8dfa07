package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesMyOrdersRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesMyOrdersRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fbId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String outh;

  /**
   * @return value or {@code null} for none
   */
  public String getFbId() {
    return fbId;
  }

  /**
   * @param fbId fbId or {@code null} for none
   */
  public ApiMessagesMyOrdersRequest setFbId(String fbId) {
    this.fbId = fbId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOuth() {
    return outh;
  }

  /**
   * @param outh outh or {@code null} for none
   */
  public ApiMessagesMyOrdersRequest setOuth(String outh) {
    // The JSON key is the field name outh, since @Key gives no explicit name. Renaming the field
    // changes the wire format.
    this.outh = outh;
    return this;
  }

  /**
   * Typed override so set can chain. fbId or outh assigns the declared field.
   */
  @Override
  public ApiMessagesMyOrdersRequest set(String fieldName, Object value) {
    return (ApiMessagesMyOrdersRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesMyOrdersRequest clone() {
    return (ApiMessagesMyOrdersRequest) super.clone();
  }

}
