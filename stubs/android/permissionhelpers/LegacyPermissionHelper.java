// Stand-in for EasyPermissions' helper before API 23: permissions are granted at install, so the answer is what
// the package holds now, handed to the host's result callback.
package permissionhelpers;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class LegacyPermissionHelper extends PermissionHelper<Fragment> {
    public LegacyPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getHost().requireContext();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void directRequestPermissions(int requestCode, String... perms) {
        // EasyPermissions' low-API helper throws IllegalStateException here; this one answers the
        // host at once from checkSelfPermission.
        int[] results = new int[perms.length];
        for (int i = 0; i < perms.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(getContext(), perms[i]) == PackageManager.PERMISSION_GRANTED
                    ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        getHost().onRequestPermissionsResult(requestCode, perms, results);
    }
}
