// Stand-in for Google transport-runtime internals (obfuscated): global metrics: the storage.
package k8;

public final class b_2 {
    public final d storage;

    public b_2(d storage) { this.storage = storage; }
}
