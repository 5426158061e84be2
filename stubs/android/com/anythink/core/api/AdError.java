// Stand-in for the AnyThink ad SDK's error (see ATSDK).
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getFullErrorInfo() {
        return message;
    }
}
