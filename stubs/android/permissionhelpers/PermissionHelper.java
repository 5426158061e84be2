// Stand-in for EasyPermissions' permission helpers (repackaged here): asks the framework for permissions on
// behalf of a host, whose onRequestPermissionsResult then gets the answer.
package permissionhelpers;

import android.content.Context;

public abstract class PermissionHelper<T> {
    private final T host;

    protected PermissionHelper(T host) {
        this.host = host;
    }

    public T getHost() {
        return host;
    }

    public abstract Context getContext();

    public abstract void directRequestPermissions(int requestCode, String... perms);
}
