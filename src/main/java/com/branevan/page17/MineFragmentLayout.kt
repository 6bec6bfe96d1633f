package com.branevan.page17

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The Mine page's layout (fragment_mine); its extra part is hidden until shown.
 */
class MineFragmentLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setShowExtLayout(show: Boolean) {
        findViewById<View>(R.id.mine_ext).visibility = if (show) View.VISIBLE else View.GONE
    }
}
