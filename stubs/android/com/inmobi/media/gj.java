// Stand-in for InMobi SDK internals (obfuscated; the served 7.2.7 jar has no com.inmobi.media): a listener of errors.
package com.inmobi.media;

public interface gj {
    void a(hk error);
}
