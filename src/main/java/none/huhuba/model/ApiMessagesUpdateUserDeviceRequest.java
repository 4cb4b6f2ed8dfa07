package none.huhuba.model;

/**
 * Model definition for ApiMessagesUpdateUserDeviceRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUpdateUserDeviceRequest extends com.google.api.client.json.GenericJson {
  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String email;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String fbId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String publisher;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDeviceId() {
    return deviceId;
  }

  /**
   * @param deviceId deviceId or {@code null} for none
   */
  public ApiMessagesUpdateUserDeviceRequest setDeviceId(java.lang.String deviceId) {
    // Returns this so setters can be chained while building the request. The reference is stored
    // as given, null included.
    this.deviceId = deviceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public ApiMessagesUpdateUserDeviceRequest setEmail(java.lang.String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFbId() {
    return fbId;
  }

  /**
   * @param fbId fbId or {@code null} for none
   */
  public ApiMessagesUpdateUserDeviceRequest setFbId(java.lang.String fbId) {
    // The JSON key is the field name, so this is sent as "fbId". The other request models use the
    // key "fbid".
    this.fbId = fbId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPublisher() {
    return publisher;
  }

  /**
   * @param publisher publisher or {@code null} for none
   */
  public ApiMessagesUpdateUserDeviceRequest setPublisher(java.lang.String publisher) {
    this.publisher = publisher;
    return this;
  }

  @Override
  public ApiMessagesUpdateUserDeviceRequest set(String fieldName, Object value) {
    // Narrows the return type so set(name, value) calls for keys with no typed field can still be
    // chained.
    return (ApiMessagesUpdateUserDeviceRequest) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUpdateUserDeviceRequest clone() {
    // The cast is needed because GenericJson.clone is declared to return GenericJson.
    return (ApiMessagesUpdateUserDeviceRequest) super.clone();
  }

}
