// Stand-in for Google transport-runtime internals (obfuscated): storage in use and its limit, in bytes.
package k8;

public final class d {
    public final long bytes;
    public final long limit;

    public d(long bytes, long limit) { this.bytes = bytes; this.limit = limit; }
}
