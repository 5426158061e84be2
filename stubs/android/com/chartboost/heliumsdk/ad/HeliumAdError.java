/*
 * Stand-in for the Helium SDK's HeliumAdError (no registry serves the SDK): an error message with its code.
 */
package com.chartboost.heliumsdk.ad;

public class HeliumAdError {
    public final String message;
    public final int code;

    public HeliumAdError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
