/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp): the drama-detail widget's
 * listener. isNeedBlock holds an episode until the host unlocks it; onDramaSwitch is not sent by a
 * detail widget of one drama.
 */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener extends DPPlayerListener {
    public void onDramaSwitch(Map<String, Object> map) {}
    public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) { return false; }
}
