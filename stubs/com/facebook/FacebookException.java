// Stand-in for the Facebook SDK's FacebookException (facebook-core): what a failed login reports.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
