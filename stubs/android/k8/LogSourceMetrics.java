// Stand-in for Google transport-runtime internals (obfuscated): the dropped events of one source.
package k8;

import java.util.List;

public final class LogSourceMetrics {
    public static int c;
    public final String source;
    public final List<?> dropped;

    public LogSourceMetrics(String source, List<?> dropped) { this.source = source; this.dropped = dropped; }
}
