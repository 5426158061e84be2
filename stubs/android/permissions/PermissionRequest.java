// Stand-in for EasyPermissions' permission request (repackaged here, with a public constructor as the app builds
// it): who asks, for which permissions, under which request code, with the rationale texts.
package permissions;

import permissionhelpers.PermissionHelper;

public final class PermissionRequest {
    public final PermissionHelper<?> helper;
    public final String[] perms;
    public final int requestCode;
    public final String rationale;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int theme;

    public PermissionRequest(PermissionHelper<?> helper, String[] perms, int requestCode, String rationale,
                             String positiveButtonText, String negativeButtonText, int theme) {
        this.helper = helper;
        this.perms = perms.clone();
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }
}
