// Stand-in for vlayout's LinearLayoutHelper (see com.alibaba.android.vlayout.LayoutHelper): items in one column.
package layouthelper;

import com.alibaba.android.vlayout.LayoutHelper;

public class LinearLayoutHelper extends LayoutHelper {
}
