package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesRegisterNewDeviceRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesRegisterNewDeviceRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceId;

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public ApiMessagesRegisterNewDeviceRequest setDeviceId(String deviceId) {
    // Returns this so the request can be built in one chained expression.
    this.deviceId = deviceId;
    return this;
  }

  /**
   * Typed override so set can chain. The name "deviceId" assigns the declared field.
   */
  @Override
  public ApiMessagesRegisterNewDeviceRequest set(String fieldName, Object value) {
    return (ApiMessagesRegisterNewDeviceRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesRegisterNewDeviceRequest clone() {
    return (ApiMessagesRegisterNewDeviceRequest) super.clone();
  }

}
