/*
 * Click listener that either moves a RankActivity pager to a fixed page or forwards the position
 * to BottomOptionDialog; any kind other than 0 takes the dialog path.
 */
package app.ui.clicks

import android.view.View
import com.cb.sayhihomeui.activity.RankActivity
import com.library.common.base.BottomOptionDialog

class TabClickListener(val owner: Any, val position: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val rankActivity = owner as RankActivity
                // The ?. chain skips the assignment while the binding or pager is null.
                rankActivity.viewBinding?.viewPager?.currentItem = position
            }
            else -> {
                val dialog = owner as BottomOptionDialog
                BottomOptionDialog.onOptionClick(dialog, position, view)
            }
        }
    }
}
