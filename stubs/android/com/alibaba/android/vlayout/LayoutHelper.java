// Stand-in for vlayout's LayoutHelper: the served vlayout AAR is built on the old support library, which the app's
// AndroidX adapters cannot use. It only names how an adapter's items are laid out; the lists lay them out with
// AndroidX's own layout managers.
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
}
