/*
 * A concrete PayJsBridge with nothing added, so that the abstract bridge can be created for a
 * payment activity.
 */
package app.pay.web

import com.cb.pay.WebviewPayActivity

class WebviewPayJsBridge(activity: WebviewPayActivity) : PayJsBridge(activity)
