package none.huhuba.model;

/**
 * Model definition for ApiMessagesUserRegisterResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesUserRegisterResponse extends com.google.api.client.json.GenericJson {
  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long success;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getSuccess() {
    // Because of @JsonString, success travels as a JSON string, so "1" becomes 1L. It may be null,
    // so check before unboxing.
    return success;
  }

  /**
   * @param success success or {@code null} for none
   */
  public ApiMessagesUserRegisterResponse setSuccess(java.lang.Long success) {
    this.success = success;
    return this;
  }

  @Override
  public ApiMessagesUserRegisterResponse set(String fieldName, Object value) {
    // Keeps the subtype so chained calls stay on this model.
    return (ApiMessagesUserRegisterResponse) super.set(fieldName, value);
  }

  @Override
  public ApiMessagesUserRegisterResponse clone() {
    return (ApiMessagesUserRegisterResponse) super.clone();
  }

}
