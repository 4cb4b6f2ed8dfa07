/*
 * Stand-in for the network (part of the stand-in backend): every https URL of the app goes, as
 * plain http, to the stand-in backend on this machine, as standin.http.Handler describes.
 */
package standin.https;

/**
 * Plain http, unlike the JDK https handler, which uses TLS.
 */
public class Handler extends standin.http.Handler {
}
