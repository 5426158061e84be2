/*
 * Stand-in for the Helium SDK's HttpError (no registry serves the SDK): a failed request's message and type
 * (1 no payload, 2 I/O or parse failure, 3 no content, 5 other HTTP status).
 */
package com.chartboost.heliumsdk.impl;

public class HttpError {
    public final String message;
    public final int type;

    public HttpError(String message, int type) {
        this.message = message;
        this.type = type;
    }
}
