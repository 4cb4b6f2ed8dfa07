package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserPurchasesRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserPurchasesRequest extends com.google.api.client.json.GenericJson {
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
  public java.lang.String getFbid() {
    return fbid;
  }

  /**
   * @param fbid fbid or {@code null} for none
   */
  public ApiMessagesUserPurchasesRequest setFbid(java.lang.String fbid) {
    // Uses the same "fbid" key spelling as the free comic count and register requests.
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
  public ApiMessagesUserPurchasesRequest setToken(java.lang.String token) {
    // Returns this so fbid and token can be set in one chained expression.
    this.token = token;
    return this;
  }

  @Override
  public ApiMessagesUserPurchasesRequest set(String fieldName, Object value) {
    // Keeps the subtype so set(name, value) can be chained.
    return (ApiMessagesUserPurchasesRequest) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserPurchasesRequest clone() {
    return (ApiMessagesUserPurchasesRequest) super.clone();
  }

}
