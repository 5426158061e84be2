// Stand-in for Google transport-runtime internals (obfuscated): client metrics and their builder.
package k8;

import java.util.ArrayList;
import java.util.List;

public final class ClientMetrics {
    public final e window;
    public final List<?> sources;
    public final GlobalMetrics global;
    public final String appNamespace;

    public ClientMetrics(e window, List<?> sources, GlobalMetrics global, String appNamespace) {
        this.window = window;
        this.sources = sources;
        this.global = global;
        this.appNamespace = appNamespace;
    }

    /**
     * Only public fields, no setters or build method, unlike transport-runtime's
     * ClientMetrics.Builder.
     */
    public static final class Builder {
        public e window;
        public List<LogSourceMetrics> sources = new ArrayList<>();
        public GlobalMetrics global;
        public String appNamespace;
    }
}
