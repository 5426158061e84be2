/*
 * Subclasses supply loadData, and the static retry, meant for an error view's refresh, just calls
 * it.
 */
package com.cb.sayhiimkit.ui

import androidx.fragment.app.Fragment

/**
 * A list page of the messages module whose error view loads the list again.
 */
abstract class SuperFragment : Fragment() {
    abstract fun loadData()

    companion object {
        @JvmStatic
        fun retry(fragment: SuperFragment) = fragment.loadData()
    }
}
