// Stand-in for InMobi SDK internals (obfuscated; the served 7.2.7 jar has no com.inmobi.media): an error that wraps its cause.
package com.inmobi.media;

public class hk extends Exception {
    public hk(Throwable cause) { super(cause); }
}
