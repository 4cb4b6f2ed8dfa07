package none.huhuba;

import none.huhuba.model.ApiMessagesFreeComicAfterShareRequest;
import none.huhuba.model.ApiMessagesFreeComicAfterShareResponse;
import none.huhuba.model.ApiMessagesHelloResponse;
import none.huhuba.model.ApiMessagesListComicsReponse;
import none.huhuba.model.ApiMessagesListComicsRequest;
import none.huhuba.model.ApiMessagesMyOrdersRequest;
import none.huhuba.model.ApiMessagesMyOrdersResponse;
import none.huhuba.model.ApiMessagesNewOrderRequest;
import none.huhuba.model.ApiMessagesNewOrderResponse;
import none.huhuba.model.ApiMessagesRegisterNewDeviceRequest;
import none.huhuba.model.ApiMessagesRegisterNewDeviceResponse;
import none.huhuba.model.ApiMessagesRegisterUserDeviceRequest;
import none.huhuba.model.ApiMessagesSignedURLRequest;
import none.huhuba.model.ApiMessagesSignedURLResponse;
import none.huhuba.model.ApiMessagesSkuInfoRequest;
import none.huhuba.model.ApiMessagesSkuInfoResponse;
import none.huhuba.model.ApiMessagesUpdateUserDeviceRequest;
import none.huhuba.model.ApiMessagesUserPurchasedFreeComicCountRequest;
import none.huhuba.model.ApiMessagesUserPurchasedFreeComicCountResponse;
import none.huhuba.model.ApiMessagesUserPurchasesRequest;
import none.huhuba.model.ApiMessagesUserPurchasesResponse;
import none.huhuba.model.ApiMessagesUserRegisterRequest;
import none.huhuba.model.ApiMessagesUserRegisterResponse;

/**
 * Service definition for Huhuba (v1).
 *
 * <p>
 * Huhuba Cloud Endpoints APIs
 * </p>
 *
 * <p>
 * This service uses {@link HuhubaRequestInitializer} to initialize global parameters.
 * </p>
 */
@SuppressWarnings("javadoc")
public class Huhuba extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // This check runs once, when the class is loaded. If the google-api-client on the classpath is
    // not major version 1 with minor version 15 or later, checkState throws IllegalStateException.
    // Because it is thrown from a static initializer, it reaches callers as
    // ExceptionInInitializerError, and the class stays unusable for the rest of the JVM's life.
    // The %s in the message is filled with GoogleUtils.VERSION.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the huhuba library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://None/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "huhuba/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public Huhuba(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This builds through the Builder, so this constructor and Builder.build() go through the same
    // defaults and the same parent constructor.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  Huhuba(Builder builder) {
    // Package-private so that outside code builds only through the public constructor or
    // Builder.build(), both of which go through the Builder defaults.
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // This only delegates. The base class applies the request initializer set on the builder, if
    // there is one, so any per-request setup added here should come after this call so it can see
    // or override those defaults.
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the Huhuba collection.
   *
   * @return the resource collection
   */
  public HuhubaOperations huhuba() {
    // A fresh, stateless accessor is created on every call. It only holds a reference to this
    // client, so it costs nothing to discard and can be called again at any time.
    return new HuhubaOperations();
  }


  /**
   * The "huhuba" collection of methods.
   */
  public class HuhubaOperations {

    /**
     * Create a request for the method "huhubaoperations.freeusercomics".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Freeusercomics#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasedFreeComicCountRequest}
     * @return the request
     */
    public Freeusercomics freeusercomics(ApiMessagesUserPurchasedFreeComicCountRequest content) throws java.io.IOException {
      Freeusercomics result = new Freeusercomics(content);
      // This resolves to Huhuba.initialize, because HuhubaOperations declares none of its own. It
      // must run before the request is returned, so that per-request defaults from the builder's
      // request initializer are in place before any optional parameters are set. Skipping it
      // leaves those defaults unapplied.
      initialize(result);
      return result;
    }

    /**
     * POST request for "freeusercomics". Like every request class below, it must be passed through
     * initialize right after construction, which the factory method above does.
     */
    public class Freeusercomics extends HuhubaRequest<ApiMessagesUserPurchasedFreeComicCountResponse> {

      /**
       * This path is relative to the base URL. With the default service path it resolves to
       * huhuba/v1/freeusercomics under the root URL.
       */
      private static final String REST_PATH = "freeusercomics";

      /**
       * Create a request for the method "huhubaoperations.freeusercomics".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Freeusercomics#execute()} method to invoke the remote operation. <p>
       * {@link Freeusercomics#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasedFreeComicCountRequest}
       */
      protected Freeusercomics(ApiMessagesUserPurchasedFreeComicCountRequest content) {
        // Huhuba.this ties the request to the client that created it, so it uses that client's
        // transport, JSON factory and base URL. content becomes the JSON body of the POST, and the
        // reply is parsed into ApiMessagesUserPurchasedFreeComicCountResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesUserPurchasedFreeComicCountResponse.class);
      }

      @Override
      public Freeusercomics setAlt(java.lang.String alt) {
        // Every setter override only narrows the return type so calls can be chained. The cast
        // holds because the superclass setter returns this. If it ever returned a different
        // object, these casts would throw ClassCastException.
        return (Freeusercomics) super.setAlt(alt);
      }

      @Override
      public Freeusercomics setFields(java.lang.String fields) {
        return (Freeusercomics) super.setFields(fields);
      }

      @Override
      public Freeusercomics setKey(java.lang.String key) {
        return (Freeusercomics) super.setKey(key);
      }

      @Override
      public Freeusercomics setOauthToken(java.lang.String oauthToken) {
        return (Freeusercomics) super.setOauthToken(oauthToken);
      }

      @Override
      public Freeusercomics setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Freeusercomics) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Freeusercomics setQuotaUser(java.lang.String quotaUser) {
        return (Freeusercomics) super.setQuotaUser(quotaUser);
      }

      @Override
      public Freeusercomics setUserIp(java.lang.String userIp) {
        return (Freeusercomics) super.setUserIp(userIp);
      }

      @Override
      public Freeusercomics set(String parameterName, Object value) {
        // set adds an arbitrary named parameter to this request. It is overridden for the same
        // chaining reason as the typed setters above, and it returns this same instance.
        return (Freeusercomics) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.getfreecomic".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Getfreecomic#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesFreeComicAfterShareRequest}
     * @return the request
     */
    public Getfreecomic getfreecomic(ApiMessagesFreeComicAfterShareRequest content) throws java.io.IOException {
      Getfreecomic result = new Getfreecomic(content);
      // Must come before returning, so that builder-level request defaults are applied to this
      // request.
      initialize(result);
      return result;
    }

    /**
     * Getfreecomic and Getfreecomic2 take the same request type and parse the same response type.
     * They differ only in REST_PATH, so a change to either model class affects both calls.
     */
    public class Getfreecomic extends HuhubaRequest<ApiMessagesFreeComicAfterShareResponse> {

      private static final String REST_PATH = "getfreecomic";

      /**
       * Create a request for the method "huhubaoperations.getfreecomic".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Getfreecomic#execute()} method to invoke the remote operation. <p>
       * {@link Getfreecomic#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesFreeComicAfterShareRequest}
       */
      protected Getfreecomic(ApiMessagesFreeComicAfterShareRequest content) {
        // The body is ApiMessagesFreeComicAfterShareRequest, and the reply is parsed into
        // ApiMessagesFreeComicAfterShareResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesFreeComicAfterShareResponse.class);
      }

      @Override
      public Getfreecomic setAlt(java.lang.String alt) {
        return (Getfreecomic) super.setAlt(alt);
      }

      @Override
      public Getfreecomic setFields(java.lang.String fields) {
        return (Getfreecomic) super.setFields(fields);
      }

      @Override
      public Getfreecomic setKey(java.lang.String key) {
        return (Getfreecomic) super.setKey(key);
      }

      @Override
      public Getfreecomic setOauthToken(java.lang.String oauthToken) {
        return (Getfreecomic) super.setOauthToken(oauthToken);
      }

      @Override
      public Getfreecomic setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Getfreecomic) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Getfreecomic setQuotaUser(java.lang.String quotaUser) {
        return (Getfreecomic) super.setQuotaUser(quotaUser);
      }

      @Override
      public Getfreecomic setUserIp(java.lang.String userIp) {
        return (Getfreecomic) super.setUserIp(userIp);
      }

      @Override
      public Getfreecomic set(String parameterName, Object value) {
        return (Getfreecomic) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.getfreecomic2".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Getfreecomic2#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesFreeComicAfterShareRequest}
     * @return the request
     */
    public Getfreecomic2 getfreecomic2(ApiMessagesFreeComicAfterShareRequest content) throws java.io.IOException {
      Getfreecomic2 result = new Getfreecomic2(content);
      // Applies the builder's request initializer before the caller sets anything.
      initialize(result);
      return result;
    }

    /**
     * Same request and response types as Getfreecomic; only the server path "getfreecomic2"
     * differs.
     */
    public class Getfreecomic2 extends HuhubaRequest<ApiMessagesFreeComicAfterShareResponse> {

      private static final String REST_PATH = "getfreecomic2";

      /**
       * Create a request for the method "huhubaoperations.getfreecomic2".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Getfreecomic2#execute()} method to invoke the remote operation. <p>
       * {@link Getfreecomic2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesFreeComicAfterShareRequest}
       */
      protected Getfreecomic2(ApiMessagesFreeComicAfterShareRequest content) {
        // Identical to Getfreecomic's constructor apart from REST_PATH.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesFreeComicAfterShareResponse.class);
      }

      @Override
      public Getfreecomic2 setAlt(java.lang.String alt) {
        return (Getfreecomic2) super.setAlt(alt);
      }

      @Override
      public Getfreecomic2 setFields(java.lang.String fields) {
        return (Getfreecomic2) super.setFields(fields);
      }

      @Override
      public Getfreecomic2 setKey(java.lang.String key) {
        return (Getfreecomic2) super.setKey(key);
      }

      @Override
      public Getfreecomic2 setOauthToken(java.lang.String oauthToken) {
        return (Getfreecomic2) super.setOauthToken(oauthToken);
      }

      @Override
      public Getfreecomic2 setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Getfreecomic2) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Getfreecomic2 setQuotaUser(java.lang.String quotaUser) {
        return (Getfreecomic2) super.setQuotaUser(quotaUser);
      }

      @Override
      public Getfreecomic2 setUserIp(java.lang.String userIp) {
        return (Getfreecomic2) super.setUserIp(userIp);
      }

      @Override
      public Getfreecomic2 set(String parameterName, Object value) {
        return (Getfreecomic2) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.hello".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Hello#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public Hello hello() throws java.io.IOException {
      Hello result = new Hello();
      // Must run before returning, so the request initializer sees a fresh request.
      initialize(result);
      return result;
    }

    /**
     * The only GET request in this collection, and the only one that takes no content argument.
     */
    public class Hello extends HuhubaRequest<ApiMessagesHelloResponse> {

      private static final String REST_PATH = "hellohuhuba";

      /**
       * Create a request for the method "huhubaoperations.hello".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Hello#execute()} method to invoke the remote operation. <p>
       * {@link Hello#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Hello() {
        // GET with null content, so no body is sent. The server path is "hellohuhuba", even though
        // the method name is hello.
        super(Huhuba.this, "GET", REST_PATH, null, ApiMessagesHelloResponse.class);
      }

      /**
       * Only this GET request exposes HEAD execution. A HEAD response carries no body, so the raw
       * HttpResponse comes back without being parsed into ApiMessagesHelloResponse. The POST
       * requests here cannot use HEAD without losing their body.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      /**
       * This builds the HEAD form of the request without sending it, the same way executeUsingHead
       * does. It lets headers or the URL be inspected or changed before execution.
       */
      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public Hello setAlt(java.lang.String alt) {
        return (Hello) super.setAlt(alt);
      }

      @Override
      public Hello setFields(java.lang.String fields) {
        return (Hello) super.setFields(fields);
      }

      @Override
      public Hello setKey(java.lang.String key) {
        return (Hello) super.setKey(key);
      }

      @Override
      public Hello setOauthToken(java.lang.String oauthToken) {
        return (Hello) super.setOauthToken(oauthToken);
      }

      @Override
      public Hello setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Hello) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Hello setQuotaUser(java.lang.String quotaUser) {
        return (Hello) super.setQuotaUser(quotaUser);
      }

      @Override
      public Hello setUserIp(java.lang.String userIp) {
        return (Hello) super.setUserIp(userIp);
      }

      @Override
      public Hello set(String parameterName, Object value) {
        return (Hello) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.listcomics".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Listcomics#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesListComicsRequest}
     * @return the request
     */
    public Listcomics listcomics(ApiMessagesListComicsRequest content) throws java.io.IOException {
      Listcomics result = new Listcomics(content);
      // Applies builder-level request defaults before the request is handed out.
      initialize(result);
      return result;
    }

    /**
     * Note that the response class name is spelled ApiMessagesListComicsReponse; it has to match
     * the model class exactly.
     */
    public class Listcomics extends HuhubaRequest<ApiMessagesListComicsReponse> {

      private static final String REST_PATH = "listcomics";

      /**
       * Create a request for the method "huhubaoperations.listcomics".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Listcomics#execute()} method to invoke the remote operation. <p>
       * {@link Listcomics#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesListComicsRequest}
       */
      protected Listcomics(ApiMessagesListComicsRequest content) {
        // POST with an ApiMessagesListComicsRequest body.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesListComicsReponse.class);
      }

      @Override
      public Listcomics setAlt(java.lang.String alt) {
        return (Listcomics) super.setAlt(alt);
      }

      @Override
      public Listcomics setFields(java.lang.String fields) {
        return (Listcomics) super.setFields(fields);
      }

      @Override
      public Listcomics setKey(java.lang.String key) {
        return (Listcomics) super.setKey(key);
      }

      @Override
      public Listcomics setOauthToken(java.lang.String oauthToken) {
        return (Listcomics) super.setOauthToken(oauthToken);
      }

      @Override
      public Listcomics setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Listcomics) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Listcomics setQuotaUser(java.lang.String quotaUser) {
        return (Listcomics) super.setQuotaUser(quotaUser);
      }

      @Override
      public Listcomics setUserIp(java.lang.String userIp) {
        return (Listcomics) super.setUserIp(userIp);
      }

      @Override
      public Listcomics set(String parameterName, Object value) {
        return (Listcomics) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.myorders".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Myorders#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesMyOrdersRequest}
     * @return the request
     */
    public Myorders myorders(ApiMessagesMyOrdersRequest content) throws java.io.IOException {
      Myorders result = new Myorders(content);
      initialize(result);
      return result;
    }

    /**
     * POST request for "myorders", with its own request and response model types.
     */
    public class Myorders extends HuhubaRequest<ApiMessagesMyOrdersResponse> {

      private static final String REST_PATH = "myorders";

      /**
       * Create a request for the method "huhubaoperations.myorders".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Myorders#execute()} method to invoke the remote operation. <p>
       * {@link Myorders#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesMyOrdersRequest}
       */
      protected Myorders(ApiMessagesMyOrdersRequest content) {
        // Body is ApiMessagesMyOrdersRequest; the reply is parsed into
        // ApiMessagesMyOrdersResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesMyOrdersResponse.class);
      }

      @Override
      public Myorders setAlt(java.lang.String alt) {
        return (Myorders) super.setAlt(alt);
      }

      @Override
      public Myorders setFields(java.lang.String fields) {
        return (Myorders) super.setFields(fields);
      }

      @Override
      public Myorders setKey(java.lang.String key) {
        return (Myorders) super.setKey(key);
      }

      @Override
      public Myorders setOauthToken(java.lang.String oauthToken) {
        return (Myorders) super.setOauthToken(oauthToken);
      }

      @Override
      public Myorders setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Myorders) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Myorders setQuotaUser(java.lang.String quotaUser) {
        return (Myorders) super.setQuotaUser(quotaUser);
      }

      @Override
      public Myorders setUserIp(java.lang.String userIp) {
        return (Myorders) super.setUserIp(userIp);
      }

      @Override
      public Myorders set(String parameterName, Object value) {
        return (Myorders) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.neworder".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Neworder#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesNewOrderRequest}
     * @return the request
     */
    public Neworder neworder(ApiMessagesNewOrderRequest content) throws java.io.IOException {
      Neworder result = new Neworder(content);
      initialize(result);
      return result;
    }

    /**
     * Neworder and Neworder2 share both ApiMessagesNewOrderRequest and ApiMessagesNewOrderResponse
     * and differ only in REST_PATH. A field change in either model reaches both endpoints.
     */
    public class Neworder extends HuhubaRequest<ApiMessagesNewOrderResponse> {

      private static final String REST_PATH = "neworder";

      /**
       * Create a request for the method "huhubaoperations.neworder".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Neworder#execute()} method to invoke the remote operation. <p>
       * {@link Neworder#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesNewOrderRequest}
       */
      protected Neworder(ApiMessagesNewOrderRequest content) {
        // POST to "neworder"; the reply is parsed into ApiMessagesNewOrderResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesNewOrderResponse.class);
      }

      @Override
      public Neworder setAlt(java.lang.String alt) {
        return (Neworder) super.setAlt(alt);
      }

      @Override
      public Neworder setFields(java.lang.String fields) {
        return (Neworder) super.setFields(fields);
      }

      @Override
      public Neworder setKey(java.lang.String key) {
        return (Neworder) super.setKey(key);
      }

      @Override
      public Neworder setOauthToken(java.lang.String oauthToken) {
        return (Neworder) super.setOauthToken(oauthToken);
      }

      @Override
      public Neworder setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Neworder) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Neworder setQuotaUser(java.lang.String quotaUser) {
        return (Neworder) super.setQuotaUser(quotaUser);
      }

      @Override
      public Neworder setUserIp(java.lang.String userIp) {
        return (Neworder) super.setUserIp(userIp);
      }

      @Override
      public Neworder set(String parameterName, Object value) {
        return (Neworder) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.neworder2".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Neworder2#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesNewOrderRequest}
     * @return the request
     */
    public Neworder2 neworder2(ApiMessagesNewOrderRequest content) throws java.io.IOException {
      Neworder2 result = new Neworder2(content);
      initialize(result);
      return result;
    }

    /**
     * Same request and response types as Neworder, sent to "neworder2".
     */
    public class Neworder2 extends HuhubaRequest<ApiMessagesNewOrderResponse> {

      private static final String REST_PATH = "neworder2";

      /**
       * Create a request for the method "huhubaoperations.neworder2".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Neworder2#execute()} method to invoke the remote operation. <p>
       * {@link Neworder2#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesNewOrderRequest}
       */
      protected Neworder2(ApiMessagesNewOrderRequest content) {
        // Identical to Neworder's constructor apart from REST_PATH.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesNewOrderResponse.class);
      }

      @Override
      public Neworder2 setAlt(java.lang.String alt) {
        return (Neworder2) super.setAlt(alt);
      }

      @Override
      public Neworder2 setFields(java.lang.String fields) {
        return (Neworder2) super.setFields(fields);
      }

      @Override
      public Neworder2 setKey(java.lang.String key) {
        return (Neworder2) super.setKey(key);
      }

      @Override
      public Neworder2 setOauthToken(java.lang.String oauthToken) {
        return (Neworder2) super.setOauthToken(oauthToken);
      }

      @Override
      public Neworder2 setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Neworder2) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Neworder2 setQuotaUser(java.lang.String quotaUser) {
        return (Neworder2) super.setQuotaUser(quotaUser);
      }

      @Override
      public Neworder2 setUserIp(java.lang.String userIp) {
        return (Neworder2) super.setUserIp(userIp);
      }

      @Override
      public Neworder2 set(String parameterName, Object value) {
        return (Neworder2) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.registernewdevice".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Registernewdevice#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesRegisterNewDeviceRequest}
     * @return the request
     */
    public Registernewdevice registernewdevice(ApiMessagesRegisterNewDeviceRequest content) throws java.io.IOException {
      Registernewdevice result = new Registernewdevice(content);
      initialize(result);
      return result;
    }

    /**
     * Registernewdevice, Registeruserdevice and Updateuserdevice all parse their replies into
     * ApiMessagesRegisterNewDeviceResponse, even though each sends a different request type.
     * Changing that response class affects all three.
     */
    public class Registernewdevice extends HuhubaRequest<ApiMessagesRegisterNewDeviceResponse> {

      private static final String REST_PATH = "registernewdevice";

      /**
       * Create a request for the method "huhubaoperations.registernewdevice".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Registernewdevice#execute()} method to invoke the remote operation.
       * <p> {@link
       * Registernewdevice#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesRegisterNewDeviceRequest}
       */
      protected Registernewdevice(ApiMessagesRegisterNewDeviceRequest content) {
        // Body is ApiMessagesRegisterNewDeviceRequest.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesRegisterNewDeviceResponse.class);
      }

      @Override
      public Registernewdevice setAlt(java.lang.String alt) {
        return (Registernewdevice) super.setAlt(alt);
      }

      @Override
      public Registernewdevice setFields(java.lang.String fields) {
        return (Registernewdevice) super.setFields(fields);
      }

      @Override
      public Registernewdevice setKey(java.lang.String key) {
        return (Registernewdevice) super.setKey(key);
      }

      @Override
      public Registernewdevice setOauthToken(java.lang.String oauthToken) {
        return (Registernewdevice) super.setOauthToken(oauthToken);
      }

      @Override
      public Registernewdevice setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Registernewdevice) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Registernewdevice setQuotaUser(java.lang.String quotaUser) {
        return (Registernewdevice) super.setQuotaUser(quotaUser);
      }

      @Override
      public Registernewdevice setUserIp(java.lang.String userIp) {
        return (Registernewdevice) super.setUserIp(userIp);
      }

      @Override
      public Registernewdevice set(String parameterName, Object value) {
        return (Registernewdevice) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.registeruser".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Registeruser#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesUserRegisterRequest}
     * @return the request
     */
    public Registeruser registeruser(ApiMessagesUserRegisterRequest content) throws java.io.IOException {
      Registeruser result = new Registeruser(content);
      initialize(result);
      return result;
    }

    /**
     * POST request for "registeruser", with its own request and response model types.
     */
    public class Registeruser extends HuhubaRequest<ApiMessagesUserRegisterResponse> {

      private static final String REST_PATH = "registeruser";

      /**
       * Create a request for the method "huhubaoperations.registeruser".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Registeruser#execute()} method to invoke the remote operation. <p>
       * {@link Registeruser#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesUserRegisterRequest}
       */
      protected Registeruser(ApiMessagesUserRegisterRequest content) {
        // Body is ApiMessagesUserRegisterRequest; the reply is parsed into
        // ApiMessagesUserRegisterResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesUserRegisterResponse.class);
      }

      @Override
      public Registeruser setAlt(java.lang.String alt) {
        return (Registeruser) super.setAlt(alt);
      }

      @Override
      public Registeruser setFields(java.lang.String fields) {
        return (Registeruser) super.setFields(fields);
      }

      @Override
      public Registeruser setKey(java.lang.String key) {
        return (Registeruser) super.setKey(key);
      }

      @Override
      public Registeruser setOauthToken(java.lang.String oauthToken) {
        return (Registeruser) super.setOauthToken(oauthToken);
      }

      @Override
      public Registeruser setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Registeruser) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Registeruser setQuotaUser(java.lang.String quotaUser) {
        return (Registeruser) super.setQuotaUser(quotaUser);
      }

      @Override
      public Registeruser setUserIp(java.lang.String userIp) {
        return (Registeruser) super.setUserIp(userIp);
      }

      @Override
      public Registeruser set(String parameterName, Object value) {
        return (Registeruser) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.registeruserdevice".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Registeruserdevice#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesRegisterUserDeviceRequest}
     * @return the request
     */
    public Registeruserdevice registeruserdevice(ApiMessagesRegisterUserDeviceRequest content) throws java.io.IOException {
      Registeruserdevice result = new Registeruserdevice(content);
      initialize(result);
      return result;
    }

    /**
     * The request type is ApiMessagesRegisterUserDeviceRequest, but the response type is the
     * shared ApiMessagesRegisterNewDeviceResponse.
     */
    public class Registeruserdevice extends HuhubaRequest<ApiMessagesRegisterNewDeviceResponse> {

      private static final String REST_PATH = "registeruserdevice";

      /**
       * Create a request for the method "huhubaoperations.registeruserdevice".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Registeruserdevice#execute()} method to invoke the remote operation.
       * <p> {@link
       * Registeruserdevice#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesRegisterUserDeviceRequest}
       */
      protected Registeruserdevice(ApiMessagesRegisterUserDeviceRequest content) {
        // The response class here must stay ApiMessagesRegisterNewDeviceResponse to match the
        // generic type argument on the class declaration.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesRegisterNewDeviceResponse.class);
      }

      @Override
      public Registeruserdevice setAlt(java.lang.String alt) {
        return (Registeruserdevice) super.setAlt(alt);
      }

      @Override
      public Registeruserdevice setFields(java.lang.String fields) {
        return (Registeruserdevice) super.setFields(fields);
      }

      @Override
      public Registeruserdevice setKey(java.lang.String key) {
        return (Registeruserdevice) super.setKey(key);
      }

      @Override
      public Registeruserdevice setOauthToken(java.lang.String oauthToken) {
        return (Registeruserdevice) super.setOauthToken(oauthToken);
      }

      @Override
      public Registeruserdevice setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Registeruserdevice) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Registeruserdevice setQuotaUser(java.lang.String quotaUser) {
        return (Registeruserdevice) super.setQuotaUser(quotaUser);
      }

      @Override
      public Registeruserdevice setUserIp(java.lang.String userIp) {
        return (Registeruserdevice) super.setUserIp(userIp);
      }

      @Override
      public Registeruserdevice set(String parameterName, Object value) {
        return (Registeruserdevice) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.signurl".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Signurl#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesSignedURLRequest}
     * @return the request
     */
    public Signurl signurl(ApiMessagesSignedURLRequest content) throws java.io.IOException {
      Signurl result = new Signurl(content);
      initialize(result);
      return result;
    }

    /**
     * POST request for "signurl". It carries an ApiMessagesSignedURLRequest and reads an
     * ApiMessagesSignedURLResponse.
     */
    public class Signurl extends HuhubaRequest<ApiMessagesSignedURLResponse> {

      private static final String REST_PATH = "signurl";

      /**
       * Create a request for the method "huhubaoperations.signurl".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Signurl#execute()} method to invoke the remote operation. <p>
       * {@link Signurl#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesSignedURLRequest}
       */
      protected Signurl(ApiMessagesSignedURLRequest content) {
        // Like every POST here, content becomes the JSON body, and the path is joined to the
        // client's base URL.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesSignedURLResponse.class);
      }

      @Override
      public Signurl setAlt(java.lang.String alt) {
        return (Signurl) super.setAlt(alt);
      }

      @Override
      public Signurl setFields(java.lang.String fields) {
        return (Signurl) super.setFields(fields);
      }

      @Override
      public Signurl setKey(java.lang.String key) {
        return (Signurl) super.setKey(key);
      }

      @Override
      public Signurl setOauthToken(java.lang.String oauthToken) {
        return (Signurl) super.setOauthToken(oauthToken);
      }

      @Override
      public Signurl setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Signurl) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Signurl setQuotaUser(java.lang.String quotaUser) {
        return (Signurl) super.setQuotaUser(quotaUser);
      }

      @Override
      public Signurl setUserIp(java.lang.String userIp) {
        return (Signurl) super.setUserIp(userIp);
      }

      @Override
      public Signurl set(String parameterName, Object value) {
        return (Signurl) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.skuinfo".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Skuinfo#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesSkuInfoRequest}
     * @return the request
     */
    public Skuinfo skuinfo(ApiMessagesSkuInfoRequest content) throws java.io.IOException {
      Skuinfo result = new Skuinfo(content);
      initialize(result);
      return result;
    }

    /**
     * POST request for "skuinfo", with its own request and response model types.
     */
    public class Skuinfo extends HuhubaRequest<ApiMessagesSkuInfoResponse> {

      private static final String REST_PATH = "skuinfo";

      /**
       * Create a request for the method "huhubaoperations.skuinfo".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Skuinfo#execute()} method to invoke the remote operation. <p>
       * {@link Skuinfo#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesSkuInfoRequest}
       */
      protected Skuinfo(ApiMessagesSkuInfoRequest content) {
        // Body is ApiMessagesSkuInfoRequest; the reply is parsed into ApiMessagesSkuInfoResponse.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesSkuInfoResponse.class);
      }

      @Override
      public Skuinfo setAlt(java.lang.String alt) {
        return (Skuinfo) super.setAlt(alt);
      }

      @Override
      public Skuinfo setFields(java.lang.String fields) {
        return (Skuinfo) super.setFields(fields);
      }

      @Override
      public Skuinfo setKey(java.lang.String key) {
        return (Skuinfo) super.setKey(key);
      }

      @Override
      public Skuinfo setOauthToken(java.lang.String oauthToken) {
        return (Skuinfo) super.setOauthToken(oauthToken);
      }

      @Override
      public Skuinfo setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Skuinfo) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Skuinfo setQuotaUser(java.lang.String quotaUser) {
        return (Skuinfo) super.setQuotaUser(quotaUser);
      }

      @Override
      public Skuinfo setUserIp(java.lang.String userIp) {
        return (Skuinfo) super.setUserIp(userIp);
      }

      @Override
      public Skuinfo set(String parameterName, Object value) {
        return (Skuinfo) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.updateuserdevice".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Updateuserdevice#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesUpdateUserDeviceRequest}
     * @return the request
     */
    public Updateuserdevice updateuserdevice(ApiMessagesUpdateUserDeviceRequest content) throws java.io.IOException {
      Updateuserdevice result = new Updateuserdevice(content);
      initialize(result);
      return result;
    }

    /**
     * Sends ApiMessagesUpdateUserDeviceRequest and, like Registeruserdevice, reads the shared
     * ApiMessagesRegisterNewDeviceResponse.
     */
    public class Updateuserdevice extends HuhubaRequest<ApiMessagesRegisterNewDeviceResponse> {

      private static final String REST_PATH = "updateuserdevice";

      /**
       * Create a request for the method "huhubaoperations.updateuserdevice".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Updateuserdevice#execute()} method to invoke the remote operation. <p>
       * {@link Updateuserdevice#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesUpdateUserDeviceRequest}
       */
      protected Updateuserdevice(ApiMessagesUpdateUserDeviceRequest content) {
        // The response class must match the generic type argument
        // ApiMessagesRegisterNewDeviceResponse, or execute returns a type the declaration does not
        // promise.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesRegisterNewDeviceResponse.class);
      }

      @Override
      public Updateuserdevice setAlt(java.lang.String alt) {
        return (Updateuserdevice) super.setAlt(alt);
      }

      @Override
      public Updateuserdevice setFields(java.lang.String fields) {
        return (Updateuserdevice) super.setFields(fields);
      }

      @Override
      public Updateuserdevice setKey(java.lang.String key) {
        return (Updateuserdevice) super.setKey(key);
      }

      @Override
      public Updateuserdevice setOauthToken(java.lang.String oauthToken) {
        return (Updateuserdevice) super.setOauthToken(oauthToken);
      }

      @Override
      public Updateuserdevice setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Updateuserdevice) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Updateuserdevice setQuotaUser(java.lang.String quotaUser) {
        return (Updateuserdevice) super.setQuotaUser(quotaUser);
      }

      @Override
      public Updateuserdevice setUserIp(java.lang.String userIp) {
        return (Updateuserdevice) super.setUserIp(userIp);
      }

      @Override
      public Updateuserdevice set(String parameterName, Object value) {
        return (Updateuserdevice) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.userpurchases".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Userpurchases#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasesRequest}
     * @return the request
     */
    public Userpurchases userpurchases(ApiMessagesUserPurchasesRequest content) throws java.io.IOException {
      Userpurchases result = new Userpurchases(content);
      initialize(result);
      return result;
    }

    /**
     * Userpurchases and Userpurchasespub share ApiMessagesUserPurchasesRequest and
     * ApiMessagesUserPurchasesResponse, and differ only in REST_PATH.
     */
    public class Userpurchases extends HuhubaRequest<ApiMessagesUserPurchasesResponse> {

      private static final String REST_PATH = "userpurchases";

      /**
       * Create a request for the method "huhubaoperations.userpurchases".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Userpurchases#execute()} method to invoke the remote operation. <p>
       * {@link Userpurchases#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasesRequest}
       */
      protected Userpurchases(ApiMessagesUserPurchasesRequest content) {
        // POST to "userpurchases".
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesUserPurchasesResponse.class);
      }

      @Override
      public Userpurchases setAlt(java.lang.String alt) {
        return (Userpurchases) super.setAlt(alt);
      }

      @Override
      public Userpurchases setFields(java.lang.String fields) {
        return (Userpurchases) super.setFields(fields);
      }

      @Override
      public Userpurchases setKey(java.lang.String key) {
        return (Userpurchases) super.setKey(key);
      }

      @Override
      public Userpurchases setOauthToken(java.lang.String oauthToken) {
        return (Userpurchases) super.setOauthToken(oauthToken);
      }

      @Override
      public Userpurchases setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Userpurchases) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Userpurchases setQuotaUser(java.lang.String quotaUser) {
        return (Userpurchases) super.setQuotaUser(quotaUser);
      }

      @Override
      public Userpurchases setUserIp(java.lang.String userIp) {
        return (Userpurchases) super.setUserIp(userIp);
      }

      @Override
      public Userpurchases set(String parameterName, Object value) {
        return (Userpurchases) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "huhubaoperations.userpurchasespub".
     *
     * This request holds the parameters needed by the the huhuba server.  After setting any optional
     * parameters, call the {@link Userpurchasespub#execute()} method to invoke the remote operation.
     *
     * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasesRequest}
     * @return the request
     */
    public Userpurchasespub userpurchasespub(ApiMessagesUserPurchasesRequest content) throws java.io.IOException {
      Userpurchasespub result = new Userpurchasespub(content);
      initialize(result);
      return result;
    }

    /**
     * Same request and response types as Userpurchases, sent to "userpurchasespub".
     */
    public class Userpurchasespub extends HuhubaRequest<ApiMessagesUserPurchasesResponse> {

      private static final String REST_PATH = "userpurchasespub";

      /**
       * Create a request for the method "huhubaoperations.userpurchasespub".
       *
       * This request holds the parameters needed by the the huhuba server.  After setting any optional
       * parameters, call the {@link Userpurchasespub#execute()} method to invoke the remote operation. <p>
       * {@link
       * Userpurchasespub#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link none.huhuba.model.ApiMessagesUserPurchasesRequest}
       */
      protected Userpurchasespub(ApiMessagesUserPurchasesRequest content) {
        // Identical to Userpurchases' constructor apart from REST_PATH.
        super(Huhuba.this, "POST", REST_PATH, content, ApiMessagesUserPurchasesResponse.class);
      }

      @Override
      public Userpurchasespub setAlt(java.lang.String alt) {
        return (Userpurchasespub) super.setAlt(alt);
      }

      @Override
      public Userpurchasespub setFields(java.lang.String fields) {
        return (Userpurchasespub) super.setFields(fields);
      }

      @Override
      public Userpurchasespub setKey(java.lang.String key) {
        return (Userpurchasespub) super.setKey(key);
      }

      @Override
      public Userpurchasespub setOauthToken(java.lang.String oauthToken) {
        return (Userpurchasespub) super.setOauthToken(oauthToken);
      }

      @Override
      public Userpurchasespub setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Userpurchasespub) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Userpurchasespub setQuotaUser(java.lang.String quotaUser) {
        return (Userpurchasespub) super.setQuotaUser(quotaUser);
      }

      @Override
      public Userpurchasespub setUserIp(java.lang.String userIp) {
        return (Userpurchasespub) super.setUserIp(userIp);
      }

      @Override
      public Userpurchasespub set(String parameterName, Object value) {
        return (Userpurchasespub) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link Huhuba}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // Root URL and service path are passed separately, and the client joins them to form the
      // base URL. With the defaults, each request path resolves under "huhuba/v1/". The trailing
      // false is the library's legacy data-wrapper flag, so JSON bodies are sent and read as-is,
      // not inside a "data" envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link Huhuba}. */
    @Override
    public Huhuba build() {
      // Hands this builder to the package-private constructor. That constructor is the only way an
      // instance gets its root URL, service path and initializers.
      return new Huhuba(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // Only the root is replaced; the service path "huhuba/v1/" is still appended to it unless
      // setServicePath is also called.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      // Request paths such as "listcomics" are resolved under whatever service path is set here.
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // null is accepted here and means no HTTP-level initializer, as in the constructor.
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      // The application name is a client-wide setting, so it is set once here rather than per
      // request.
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      // Turns off only the pattern checks on parameters. The required-parameter checks stay active
      // unless they are also suppressed.
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      // Turns off only the required-parameter checks; the pattern checks remain.
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      // Suppresses both the pattern and the required-parameter checks at once.
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link HuhubaRequestInitializer}.
     */
    public Builder setHuhubaRequestInitializer(
        HuhubaRequestInitializer huhubaRequestInitializer) {
      // This writes the same slot as setGoogleClientRequestInitializer, so whichever of the two
      // setters runs last replaces the other's initializer. Only one request initializer is ever
      // active.
      return (Builder) super.setGoogleClientRequestInitializer(huhubaRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      // Overridden only to return Builder for chaining. It accepts any
      // GoogleClientRequestInitializer, not just a HuhubaRequestInitializer.
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
