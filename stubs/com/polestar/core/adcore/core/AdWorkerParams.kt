// Stand-in for the ad SDK (not served): where a banner is shown.
package com.polestar.core.adcore.core

import android.view.ViewGroup

class AdWorkerParams {
    internal var bannerContainer: ViewGroup? = null

    fun setBannerContainer(container: ViewGroup) {
        bannerContainer = container
    }
}
