/*
 * Stand-in for the Kuaishou content SDK (com.kwad.sdk), which can't be had: the answer to a tube
 * catalogue or history request.
 */
package com.kwad.sdk.api.tube.request

import com.kwad.sdk.api.tube.KSTubeChannelData

class KSTubeResult(val tubeList: List<KSTubeChannelData>, val hasMore: Boolean)

interface KSTubeLoadListener {
    fun onSuccess(result: KSTubeResult?)
    fun onError(code: Int, msg: String?)
}
