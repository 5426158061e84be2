// Stand-in for Google transport-runtime internals (obfuscated): a time window.
package k8;

public final class e {
    public final long start;
    public final long end;

    public e(long start, long end) { this.start = start; this.end = end; }
}
