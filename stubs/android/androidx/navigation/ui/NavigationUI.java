// Stand-in for AndroidX Navigation UI (its helper here is obfuscated): a selected item goes to the destination of its id.
package androidx.navigation.ui;

import android.view.MenuItem;
import androidx.navigation.NavController;

public final class NavigationUI {
    public static boolean c(NavController controller, MenuItem item) { return controller.navigate(item.getItemId()); }
}
