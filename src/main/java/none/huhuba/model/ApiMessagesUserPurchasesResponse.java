package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserPurchasesResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserPurchasesResponse extends com.google.api.client.json.GenericJson {
  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String purchases;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPurchases() {
    // Purchases are held as a single string, not a list. This model does not parse any structure
    // inside it.
    return purchases;
  }

  /**
   * @param purchases purchases or {@code null} for none
   */
  public ApiMessagesUserPurchasesResponse setPurchases(java.lang.String purchases) {
    this.purchases = purchases;
    return this;
  }

  @Override
  public ApiMessagesUserPurchasesResponse set(String fieldName, Object value) {
    // Keeps the subtype so chained calls stay on this model.
    return (ApiMessagesUserPurchasesResponse) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserPurchasesResponse clone() {
    return (ApiMessagesUserPurchasesResponse) super.clone();
  }

}
