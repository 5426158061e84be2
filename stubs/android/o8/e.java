// Stand-in for Google transport-runtime internals (obfuscated): the event store settings: its size limit in bytes.
package o8;

public final class e {
    public static final class a {
        public static final long b = 10L * 1024 * 1024;
    }
}
