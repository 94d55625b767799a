package com.bytedance.vcloud.networkpredictor;

/**
 * The predictor a SpeedSampler hands its samples to (SpeedSampler.setPredictor). Nothing calls a
 * member of it yet, so it declares none.
 */
public interface SamplePredictor {
}
