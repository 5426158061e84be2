// Stand-in for CameraX's internal pending-result future (not served): a future that tells its listeners when done.
package concurrent;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingFuture<V> extends ListenableFuture<V> {
}
