// Stand-in for ExoPlayer 2 (served builds lack it): the watcher and its listener.
package com.google.android.exoplayer2.scheduler;

public final class RequirementsWatcher {
    public interface Listener {
        void onRequirementsStateChanged(RequirementsWatcher watcher, int notMetRequirements);
    }
}
