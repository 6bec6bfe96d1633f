// Stand-in for the ad SDK's AdWorker (not served): no ad network; a loaded ad is a plain placeholder,
// shown in the banner container when there is one, else in a dialog (an interstitial).
package com.polestar.core.adcore.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import com.polestar.core.base.common.ad.SceneAdRequest

class AdWorker(
    private val context: Context,
    private val request: SceneAdRequest,
    private val params: AdWorkerParams?,
    private val listener: IAdListener?
) {
    private val handler = Handler(Looper.getMainLooper())
    private var dialog: Dialog? = null

    /** Loads: answers on the main thread; a blank position fails. */
    fun v0() {
        handler.post {
            if (request.adPosition.isBlank()) listener?.onAdFailed("no ad position")
            else listener?.onAdLoaded()
        }
    }

    /** Shows the loaded ad; tapping the placeholder, or dismissing the dialog, closes it. */
    fun S0(activity: Activity) {
        if (activity.isFinishing) {
            listener?.onAdShowFailed()
            return
        }
        val placeholder = TextView(activity).apply {
            text = "广告 ${request.adPosition}"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0x1E, 0x63, 0xB4))
            minHeight = 120
        }
        val container = params?.bannerContainer
        if (container != null) {
            placeholder.setOnClickListener { listener?.onAdClosed() }
            container.addView(placeholder)
        } else {
            dialog = Dialog(activity).apply {
                setContentView(placeholder)
                setOnDismissListener { listener?.onAdClosed() }
                placeholder.setOnClickListener { dismiss() }
                show()
            }
        }
        listener?.onAdShowed()
    }

    /** Destroys: drops pending answers and closes a shown dialog without a callback. */
    fun s() {
        handler.removeCallbacksAndMessages(null)
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
    }
}
