package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesRegisterUserDeviceRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesRegisterUserDeviceRequest extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String deviceId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fbId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String publisher;

  /**
   * @return value or {@code null} for none
   */
  public String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public ApiMessagesRegisterUserDeviceRequest setDeviceId(String deviceId) {
    // Returns this, like every setter here, so all four fields can be set in one chained
    // expression.
    this.deviceId = deviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public ApiMessagesRegisterUserDeviceRequest setEmail(String email) {
    // No field is required by this class. Any of the four may stay null and is then omitted or
    // sent as the serializer decides.
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFbId() {
    return fbId;
  }

  /**
   * @param fbId fbId or {@code null} for none
   */
  public ApiMessagesRegisterUserDeviceRequest setFbId(String fbId) {
    this.fbId = fbId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPublisher() {
    return publisher;
  }

  /**
   * @param publisher publisher or {@code null} for none
   */
  public ApiMessagesRegisterUserDeviceRequest setPublisher(String publisher) {
    this.publisher = publisher;
    return this;
  }

  /**
   * Typed override so set can chain. A fieldName of deviceId, email, fbId or publisher assigns
   * that field.
   */
  @Override
  public ApiMessagesRegisterUserDeviceRequest set(String fieldName, Object value) {
    return (ApiMessagesRegisterUserDeviceRequest) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesRegisterUserDeviceRequest clone() {
    return (ApiMessagesRegisterUserDeviceRequest) super.clone();
  }

}
