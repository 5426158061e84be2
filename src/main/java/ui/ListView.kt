/*
 * Callbacks for each outcome of a list load, plus one for the end of the request.
 */
package ui

/**
 * A view showing a list that ListStatePresenter loads.
 */
interface ListView<T> : BaseView {
    fun onDataLoadSuccess(data: T?)

    fun onEmptyView()

    fun onNetError()

    fun onRequestFinish()
}
