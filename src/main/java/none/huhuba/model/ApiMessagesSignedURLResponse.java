package none.huhuba.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ApiMessagesSignedURLResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the HuHuBa API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class ApiMessagesSignedURLResponse extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String signedurl;

  /**
   * @return value or {@code null} for none
   */
  public String getSignedurl() {
    // The JSON key is the all-lowercase field name signedurl. It is null when absent.
    return signedurl;
  }

  /**
   * @param signedurl signedurl or {@code null} for none
   */
  public ApiMessagesSignedURLResponse setSignedurl(String signedurl) {
    this.signedurl = signedurl;
    return this;
  }

  /**
   * Narrows the return type of set so calls can chain.
   */
  @Override
  public ApiMessagesSignedURLResponse set(String fieldName, Object value) {
    return (ApiMessagesSignedURLResponse) super.set(fieldName, value);
  }

  /**
   * clone keeps the runtime class, so the cast holds.
   */
  @Override
  public ApiMessagesSignedURLResponse clone() {
    return (ApiMessagesSignedURLResponse) super.clone();
  }

}
