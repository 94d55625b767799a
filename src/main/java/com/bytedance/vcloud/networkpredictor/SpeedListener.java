package com.bytedance.vcloud.networkpredictor;

/**
 * Registered with SpeedSampler.setListener to hear about speed results. Nothing calls a member of
 * it yet, so it declares none.
 */
public interface SpeedListener {
}
