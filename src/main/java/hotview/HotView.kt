/*
 * The callbacks through which a home list screen receives what its presenter loads; each result
 * lands in its own method, and onAnchorNetError is the anchor list's failure path.
 */
package hotview

import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.CountryBean
import com.net.httpworker.entity.HomeLabel
import ui.BaseView

/**
 * A home list screen, as HotPresenter feeds it.
 */
interface HotView : BaseView {
    fun onLanguageList(languages: MutableList<CountryBean>?, newLanguages: MutableList<CountryBean>?)

    fun onAnchorList(isManual: Boolean, list: List<AnchorBean>?, isRecommond: Boolean)

    fun onLabelList(labels: MutableList<HomeLabel>?)

    fun onAnchorNetError()

    fun onMyRole(role: Int)

    fun onLikeResult(userId: String?, like: Boolean, likeNum: Int)

    fun onDayBoxConfig(openBox: Boolean, time: String?)
}
