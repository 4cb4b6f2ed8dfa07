package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserPurchasedFreeComicCountResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserPurchasedFreeComicCountResponse extends com.google.api.client.json.GenericJson {
  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long numberOfPurchases;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getNumberOfPurchases() {
    // Because of @JsonString the count travels as a JSON string. For example, "3" is parsed into
    // the Long 3. The value is null when the key is absent.
    return numberOfPurchases;
  }

  /**
   * @param numberOfPurchases numberOfPurchases or {@code null} for none
   */
  public ApiMessagesUserPurchasedFreeComicCountResponse setNumberOfPurchases(java.lang.Long numberOfPurchases) {
    this.numberOfPurchases = numberOfPurchases;
    return this;
  }

  @Override
  public ApiMessagesUserPurchasedFreeComicCountResponse set(String fieldName, Object value) {
    // Keeps the subtype so chained calls stay on this model.
    return (ApiMessagesUserPurchasedFreeComicCountResponse) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserPurchasedFreeComicCountResponse clone() {
    return (ApiMessagesUserPurchasedFreeComicCountResponse) super.clone();
  }

}
