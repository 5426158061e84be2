// Stand-in for Google transport-runtime internals (obfuscated): global metrics: the storage.
package k8;

public final class GlobalMetrics {
    public final d storage;

    public GlobalMetrics(d storage) { this.storage = storage; }
}
