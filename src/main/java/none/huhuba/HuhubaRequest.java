package none.huhuba;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * HuhubaRequest
 *
 * @param <T> the type of the response object
 */
public abstract class HuhubaRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public HuhubaRequest(
      Huhuba client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // Arguments pass through unchanged. The client must be a Huhuba so that
    // getAbstractGoogleClient can narrow it.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. [default: json] */
  @Key
  private String alt;

  /**
   * Data format for the response. [default: json]
   */
  public String getAlt() {
    // Every standard parameter here stays null until a setter assigns it.
    return alt;
  }

  /** Data format for the response. [default: json] */
  public HuhubaRequest<T> setAlt(String alt) {
    // Setters return this so that query options can chain before execute.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /**
   * Selector specifying which fields to include in a partial response.
   */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public HuhubaRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token. */
  @Key
  private String key;

  /**
   * API key. Your API key identifies your project and provides you with API access, quota, and
   * reports. Required unless you provide an OAuth 2.0 token.
   */
  public String getKey() {
    return key;
  }

  /** API key. Your API key identifies your project and provides you with API access, quota, and reports. Required unless you provide an OAuth 2.0 token. */
  public HuhubaRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /**
   * OAuth 2.0 token for the current user.
   */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public HuhubaRequest<T> setOauthToken(String oauthToken) {
    // Sent under the name oauth_token rather than the field name, because of the @Key value.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /**
   * Returns response with indentations and line breaks.
   */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public HuhubaRequest<T> setPrettyPrint(Boolean prettyPrint) {
    // Boolean rather than boolean, so null means not set, which is distinct from false.
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided. */
  @Key
  private String quotaUser;

  /**
   * Available to use for quota purposes for server-side applications. Can be any arbitrary string
   * assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided.
   */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. Can be any arbitrary string assigned to a user, but should not exceed 40 characters. Overrides userIp if both are provided. */
  public HuhubaRequest<T> setQuotaUser(String quotaUser) {
    // The 40 character limit is not enforced here.
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  @Key
  private String userIp;

  /**
   * IP address of the site where the request originates. Use this if you want to enforce per-user
   * limits.
   */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. Use this if you want to enforce per-user limits. */
  public HuhubaRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast holds because the constructor accepts only a Huhuba client.
   */
  @Override
  public final Huhuba getAbstractGoogleClient() {
    return (Huhuba) super.getAbstractGoogleClient();
  }

  /**
   * Overridden only to narrow the return type for chaining. The superclass returns this, so the
   * cast holds.
   */
  @Override
  public HuhubaRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (HuhubaRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  /**
   * Same narrowing as setDisableGZipContent, so header setup keeps the HuhubaRequest type.
   */
  @Override
  public HuhubaRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (HuhubaRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public HuhubaRequest<T> set(String parameterName, Object value) {
    return (HuhubaRequest<T>) super.set(parameterName, value);
  }
}
