package com.bytedance.vcloud.networkpredictor;

/**
 * The predictions SpeedPredictor returns from getSnapshot and getHistory. No caller reads a member
 * of it yet, so it declares none.
 */
public class SpeedPredictorResultCollection {
}
