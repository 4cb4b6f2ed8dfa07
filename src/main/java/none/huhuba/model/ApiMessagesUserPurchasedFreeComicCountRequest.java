package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserPurchasedFreeComicCountRequest.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserPurchasedFreeComicCountRequest extends com.google.api.client.json.GenericJson {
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
  public ApiMessagesUserPurchasedFreeComicCountRequest setFbid(java.lang.String fbid) {
    // Serialized under the key "fbid" exactly as spelled, so renaming the field changes the JSON
    // key.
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
  public ApiMessagesUserPurchasedFreeComicCountRequest setToken(java.lang.String token) {
    // Returns this so fbid and token can be set in one chained expression.
    this.token = token;
    return this;
  }

  @Override
  public ApiMessagesUserPurchasedFreeComicCountRequest set(String fieldName, Object value) {
    // Keeps the subtype, so extra keys can be added without breaking a chain.
    return (ApiMessagesUserPurchasedFreeComicCountRequest) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserPurchasedFreeComicCountRequest clone() {
    return (ApiMessagesUserPurchasedFreeComicCountRequest) super.clone();
  }

}
