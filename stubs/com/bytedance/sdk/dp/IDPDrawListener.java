/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp): the draw (feed) widget's listener.
 */
package com.bytedance.sdk.dp;

public abstract class IDPDrawListener extends DPPlayerListener {
}
