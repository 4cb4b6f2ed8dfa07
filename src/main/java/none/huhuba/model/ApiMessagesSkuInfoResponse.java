package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesSkuInfoResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesSkuInfoResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String info;

  /**
   * @return value or {@code null} for none
   */
  public String getInfo() {
    // Info arrives as one string and is null when absent.
    return info;
  }

  /**
   * @param info info or {@code null} for none
   */
  public ApiMessagesSkuInfoResponse setInfo(String info) {
    this.info = info;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesSkuInfoResponse set(String fieldName, Object value) {
    return (ApiMessagesSkuInfoResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesSkuInfoResponse clone() {
    return (ApiMessagesSkuInfoResponse) super.clone();
  }

}
