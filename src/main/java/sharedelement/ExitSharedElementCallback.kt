/*
 * When the framework asks, the shared-element map is pruned in place, so views that have been
 * detached are not animated; the names list is left unchanged.
 */
package sharedelement

import android.app.SharedElementCallback
import android.view.View

/**
 * On leaving, shared elements that are no longer on screen are left out of the transition.
 */
class ExitSharedElementCallback : SharedElementCallback() {
    override fun onMapSharedElements(names: MutableList<String>?, sharedElements: MutableMap<String, View>?) {
        sharedElements?.entries?.removeAll { !it.value.isAttachedToWindow }
    }
}
