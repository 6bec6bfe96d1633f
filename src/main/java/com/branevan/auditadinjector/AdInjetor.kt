/*
 * Loads scene ads into a container view inside each resumed FragmentActivity. register installs
 * AdLifecycleCallbacks on the Application. On each resume, injectIntoActivity looks up the view
 * with targetViewId and, if it is a ViewGroup, hands it to loadAd, which builds an AdWorker for
 * the position stored in the view's tag. injectedActivities, keyed by activity hashCode, stops an
 * activity from being handled twice until it is destroyed or targetViewId changes. Registration is
 * skipped when the reflected advertShield flag is true, unless forceInject is set.
 */
package com.branevan.auditadinjector

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.IAdListener
import com.polestar.core.base.common.ad.SceneAdRequest
import kotlin.LazyThreadSafetyMode

object AdInjetor {
     /**
      * The default of -1 matches no view, so nothing is injected until a real id is set.
      */
     var targetViewId = -1
        set(value) {
            field = value
            // Clearing the record lets every live activity be injected again with the new id on
            // its next resume.
            injectedActivities.clear()
        }
     /**
      * Read only inside register, so it must be set before that call to take effect.
      */
     var forceInject = false


    /**
     * Only the keys are checked; when the map is empty every FragmentActivity is eligible,
     * otherwise only activities whose exact class is a key.
     */
    val allowedActivities = mutableMapOf<Class<*>, Class<*>>()

    /**
     * Read once, on the first register call, from a static field by reflection, with no locking
     * around the lazy initialisation.
     */
    private val advertShield: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        try {
            val field = Class.forName("com.base.channel.guyu")
                .getDeclaredField("isAdvertShield")
            field.isAccessible = true
            field.get(null) as Boolean
        } catch (e: Exception) {
            // A missing class or field, a non-static field or a non-Boolean value all leave the
            // flag true, which blocks registration unless forceInject is set.
            true
        }
    }

    fun register(appContext: Context) {
        // A context that is not the Application does nothing.
        if (appContext is Application && (!advertShield || forceInject)) {
            // Unregistering the previous instance stops repeated register calls from stacking
            // callbacks and injecting twice per resume.
            lifecycleCallbacks?.let {
                appContext.unregisterActivityLifecycleCallbacks(it)
            }
            val callbacks = AdLifecycleCallbacks()
            lifecycleCallbacks = callbacks
            appContext.registerActivityLifecycleCallbacks(callbacks)
        }
    }

    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    private const val TAG = "广告注入"
    /**
     * The value only mirrors the key; the map is used as a set.
     */
    private val injectedActivities = mutableMapOf<Int,Int>()
    fun injectIntoActivity(activity: Activity) {
        if (activity is FragmentActivity && !injectedActivities.containsKey(activity.hashCode())) {
            if (allowedActivities.isNotEmpty() && !allowedActivities.containsKey(activity::class.java)) {
                return
            }
            // Marked before the lookup, so an activity whose target is absent or not a ViewGroup
            // is not retried on later resumes.
            injectedActivities[activity.hashCode()] = activity.hashCode()
            val target = activity.findViewById<View>(targetViewId)
            var tag = "null"
            if (target is ViewGroup){
                // the target container's tag holds the ad position id; without a string tag the
                // position is empty and loadAd requests nothing
                tag = target.tag as? String ?: ""
                loadAd(target,activity,tag)
            }
            LogUtils.d(TAG,"注入广告","${activity::class.java.simpleName} -> 查找目标:${target?.javaClass?.simpleName}:${target!=null} 广告:$tag")
        }
    }

    fun loadAd(target: ViewGroup,activity: Activity,position:String){
        // An empty position returns before any AdWorker is created.
        if (TextUtils.isEmpty(position)) return
        LogUtils.d("载入广告","target:$target id:$position")
        val params = AdWorkerParams()
        params.setBannerContainer(target)
        var adWork: AdWorker? = null

        // Clears and collapses the container; called when the ad closes or its video finishes or
        // is skipped.
        fun hideAd(){
            target.removeAllViews()
            target.visibility= View.GONE
        }


        // adWork is declared before construction so the listener's onAdLoaded can reach the worker
        // through the captured variable.
        adWork = AdWorker(target.context, SceneAdRequest(position), params, object : IAdListener {
            override fun onAdLoaded() {
                LogUtils.e(TAG, "onAdLoaded")
                // Old children are removed and the container is made visible before the worker is
                // called with the activity.
                target.removeAllViews()
                target.visibility= View.VISIBLE
                adWork?.S0(activity)
                LogUtils.d(TAG,"广告已加载")
            }
            override fun onAdClicked() {
            }

            override fun onAdFailed(s: String?) {
                LogUtils.d(TAG,"广告加载失败："+s)
            }

            override fun onAdClosed() {
                hideAd()
                LogUtils.d(TAG,"广告关闭")
            }

            override fun onAdShowed() {
                LogUtils.d(TAG,"广告加载")
            }

            override fun onAdShowFailed() {
                LogUtils.d(TAG,"广告显示失败")
            }

            override fun onStimulateSuccess() {
            }


            override fun onVideoFinish() {
                hideAd()
            }

            override fun onSkippedVideo() {
                hideAd()
            }

            override fun onRewardFinish() {


            }


        })
        adWork.v0()
    }

    /**
     * Created by register; only the resume and destroy callbacks are overridden.
     */
    internal class AdLifecycleCallbacks:ActivityCallbacksAdapter() {

        /**
         * Removing the entry stops the map from keeping dead activities and stops a new instance
         * with the same hashCode from being skipped.
         */
        override fun onActivityDestroyed(activity: Activity) {
            injectedActivities.remove(activity.hashCode())
        }

        override fun onActivityResumed(activity: Activity) {
            // Runs on every resume; the hashCode check in injectIntoActivity stops repeated
            // resumes from loading again.
            injectIntoActivity(activity)
        }



    }
}
