// Stand-in for the ad SDK (not served): an ad request names its ad position.
package com.polestar.core.base.common.ad

class SceneAdRequest(val adPosition: String)
