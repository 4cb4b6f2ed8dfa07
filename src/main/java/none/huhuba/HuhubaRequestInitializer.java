/*
 * Extends the common JSON request initializer so that, after the shared setup, each request also
 * passes through a hook that subclasses can override.
 */
package none.huhuba;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * Huhuba request initializer for setting properties like key and userIp.
 */
public class HuhubaRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

    public HuhubaRequestInitializer() {
        super();
    }

    public HuhubaRequestInitializer(String key) {
        super(key);
    }

    /**
     * Final, so subclasses add behaviour through initializeHuhubaRequest, and the common setup
     * always runs before that hook.
     */
    @Override
    public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
        super.initializeJsonRequest(request);
        // Every request handed in must be a HuhubaRequest, or this cast throws ClassCastException.
        initializeHuhubaRequest((HuhubaRequest<?>) request);
    }

    /**
     * Initializes Huhuba request; the default does nothing.
     */
    protected void initializeHuhubaRequest(HuhubaRequest<?> request) throws IOException {
    }
}
