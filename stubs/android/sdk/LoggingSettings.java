// Stand-in for the Facebook SDK's logging settings (internal): the logging behaviors turned on.
package sdk;

import com.facebook.LoggingBehavior;
import java.util.HashSet;

public final class LoggingSettings {
    public static final HashSet<LoggingBehavior> enabledBehaviors = new HashSet<>();

    private LoggingSettings() {
    }
}
