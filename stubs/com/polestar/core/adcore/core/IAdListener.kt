// Stand-in for the ad SDK (not served): the callbacks of one ad.
package com.polestar.core.adcore.core

interface IAdListener {
    fun onAdLoaded()
    fun onAdFailed(errorMsg: String?)
    fun onAdShowed()
    fun onAdClicked()
    fun onAdShowFailed()
    fun onVideoFinish()
    fun onAdClosed()
    fun onSkippedVideo()
    fun onStimulateSuccess()
    fun onRewardFinish()
}
