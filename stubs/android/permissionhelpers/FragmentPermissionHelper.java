// Stand-in for EasyPermissions' helper of an AndroidX fragment: the request goes through the fragment.
package permissionhelpers;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class FragmentPermissionHelper extends PermissionHelper<Fragment> {
    public FragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public Context getContext() {
        return getHost().requireContext();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }
}
