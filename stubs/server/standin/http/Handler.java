/*
 * Stand-in for the network (part of the stand-in backend): with
 * -Djava.protocol.handler.pkgs=standin, every http URL of the app opens
 * http://127.0.0.1:<standin.port>/<its host><its path and query> on the stand-in backend instead.
 */
package standin.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class Handler extends sun.net.www.protocol.http.Handler {

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return openConnection(url, Proxy.NO_PROXY);
    }

    /**
     * Ignores the given proxy, unlike the JDK handler, which connects through it.
     */
    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        String port = System.getProperty("standin.port");
        if (port == null) {
            throw new IOException("No network: the stand-in backend is not running");
        }
        URL local = new URL("http", "127.0.0.1", Integer.parseInt(port), "/" + url.getHost() + url.getFile(), this);
        return super.openConnection(local, Proxy.NO_PROXY);
    }
}
