// Stand-in for Google transport-runtime internals (obfuscated): client metrics and their builder.
package k8;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final e window;
    public final List<?> sources;
    public final b_2 global;
    public final String appNamespace;

    public a_2(e window, List<?> sources, b_2 global, String appNamespace) {
        this.window = window;
        this.sources = sources;
        this.global = global;
        this.appNamespace = appNamespace;
    }

    public static final class a_3 {
        public e a;
        public List<c_2> b = new ArrayList<>();
        public b_2 c;
        public String d;
    }
}
