// Stand-in for vlayout's single-item helper (see com.alibaba.android.vlayout.LayoutHelper): one full-width item.
package layouthelper;

import com.alibaba.android.vlayout.LayoutHelper;

public class RefreshConfig extends LayoutHelper {
}
