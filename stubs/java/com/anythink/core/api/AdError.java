// Stand-in for the AnyThink ad SDK's AdError: getFullErrorInfo() gives its text.
package com.anythink.core.api;

/**
 * Holds one message; the SDK's AdError also carries codes.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getFullErrorInfo() {
        return message;
    }
}
