package com.branevan.audit.interstitial

import android.app.Activity
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.IAdListener
import com.polestar.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SecondActivityInterstitial {

    private var adWorker: AdWorker ? = null
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var startJob: Job ?= null
    private var retryJob:Job ?= null
    private fun showInterstitialAd(
        intervalTime: Long, adPosition: String, activity: Activity
    ) {

        adWorker = AdWorker(
            activity, SceneAdRequest(adPosition), AdWorkerParams(),
            object : IAdListener {
                override fun onAdLoaded() {
                    if (!activity.isFinishing && !activity.isDestroyed){
                        adWorker?.S0(activity)
                    }
                }

                override fun onAdFailed(errorMsg: String?) {
                    retryJob =  scope.launch {
                        delay(intervalTime)
                        showInterstitialAd(intervalTime, adPosition, activity)
                    }

                }

                override fun onAdShowed() {

                }

                override fun onAdClicked() {

                }

                override fun onAdShowFailed() {
                    retryJob = scope.launch {
                        delay(intervalTime)
                        showInterstitialAd(intervalTime, adPosition, activity)
                    }
                }

                override fun onVideoFinish() {

                }

                override fun onAdClosed() {

                    retryJob = scope.launch {
                        delay(intervalTime)
                        showInterstitialAd(intervalTime, adPosition, activity)
                    }
                }

                override fun onSkippedVideo() {

                }

                override fun onStimulateSuccess() {
                }

                override fun onRewardFinish() {
                }
            })

        adWorker?.v0()

    }

    fun start(delay: Long, intervalTime: Long, adPosition: String, activity: Activity) {
        startJob = scope.launch {
            delay(delay)
            showInterstitialAd(intervalTime,adPosition,activity)
        }
    }

    fun release() {
        adWorker?.s()
        startJob?.cancel()
        retryJob?.cancel()
    }
}
