/* Stand-in for the sign-in service's error (not served by any registry here). */
package com.facebook;

public class FacebookException extends RuntimeException {

    /**
     * The SDK's class also has constructors taking a cause, or a format with arguments.
     */
    public FacebookException(String message) {
        super(message);
    }
}
