package com.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The strip where the app's broadcasts (gifts, box prizes) pass by; empty until one is shown.
 */
class BroadcastView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
