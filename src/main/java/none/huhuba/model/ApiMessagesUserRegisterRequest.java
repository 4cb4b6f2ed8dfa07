package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserRegisterRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserRegisterRequest extends com.google.api.client.json.GenericJson {
  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String email;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String fbid;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String token;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public ApiMessagesUserRegisterRequest setEmail(java.lang.String email) {
    // Returns this for chaining. A null value is stored as given.
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFbid() {
    return fbid;
  }

  /**
   * @param fbid fbid or {@code null} for none
   */
  public ApiMessagesUserRegisterRequest setFbid(java.lang.String fbid) {
    // Sent under the key "fbid", which differs in case from the "fbId" key of the device update
    // request.
    this.fbid = fbid;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public ApiMessagesUserRegisterRequest setToken(java.lang.String token) {
    // Returns this so email, fbid and token can be set in one chained expression.
    this.token = token;
    return this;
  }

  @Override
  public ApiMessagesUserRegisterRequest set(String fieldName, Object value) {
    // Narrows the return type so set(name, value) for keys with no typed field can still be
    // chained.
    return (ApiMessagesUserRegisterRequest) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserRegisterRequest clone() {
    return (ApiMessagesUserRegisterRequest) super.clone();
  }

}
