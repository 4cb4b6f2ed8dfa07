package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesRegisterNewDeviceResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesRegisterNewDeviceResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long result;

  /**
   * @return value or {@code null} for none
   */
  public Long getResult() {
    // Because of @JsonString, result travels as a JSON string such as "42" and is parsed to Long.
    // It is null when absent.
    return result;
  }

  /**
   * @param result result or {@code null} for none
   */
  public ApiMessagesRegisterNewDeviceResponse setResult(Long result) {
    this.result = result;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesRegisterNewDeviceResponse set(String fieldName, Object value) {
    return (ApiMessagesRegisterNewDeviceResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesRegisterNewDeviceResponse clone() {
    return (ApiMessagesRegisterNewDeviceResponse) super.clone();
  }

}
