/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp), which can't be had: the player
 * callbacks its drama-detail and draw widgets share (see contentsdk/ContentStandIn.kt).
 * Maps carry drama_id (Long), index (Integer, episode from 1), total (Integer) and
 * video_duration (Integer, seconds).
 */
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class DPPlayerListener {
    public void onDPPageChange(int position, Map<String, Object> map) {}
    public void onDPRequestStart(Map<String, Object> map) {}
    public void onDPVideoPlay(Map<String, Object> map) {}
    public void onDPVideoPause(Map<String, Object> map) {}
    public void onDPVideoContinue(Map<String, Object> map) {}
    public void onDPVideoCompletion(Map<String, Object> map) {}
    public void onDPVideoOver(Map<String, Object> map) {}
    public void onDPSeekTo(int position, long time) {}
    public void onDurationChange(long current) {}
}
