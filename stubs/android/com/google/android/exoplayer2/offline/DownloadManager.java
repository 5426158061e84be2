// Stand-in for ExoPlayer 2 (served builds lack it): keeps the requirements not met that its watcher reports.
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

public final class DownloadManager {
    public int notMetRequirements;

    public static void a(DownloadManager manager, RequirementsWatcher watcher, int notMetRequirements) { manager.notMetRequirements = notMetRequirements; }
}
