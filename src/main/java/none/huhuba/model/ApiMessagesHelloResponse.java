package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesHelloResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesHelloResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String success;

  /**
   * @return value or {@code null} for none
   */
  public String getSuccess() {
    // success is carried as a String, not a boolean, and is null when absent.
    return success;
  }

  /**
   * @param success success or {@code null} for none
   */
  public ApiMessagesHelloResponse setSuccess(String success) {
    this.success = success;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesHelloResponse set(String fieldName, Object value) {
    return (ApiMessagesHelloResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesHelloResponse clone() {
    return (ApiMessagesHelloResponse) super.clone();
  }

}
