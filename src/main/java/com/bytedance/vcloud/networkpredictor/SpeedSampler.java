/*
 * Declares a sampler fed byte-size and time samples that reports speed and duration, with its
 * predictor, logging level and listener set through setters.
 */
package com.bytedance.vcloud.networkpredictor;

public interface SpeedSampler {

    void recordSample(
            double byteSize,
            double timeMs,
            long delayMaxMs);

    void setPredictor(SamplePredictor speedPredictor);

    void setLevel(int loggingLevel);

    double getSpeed();

    double getDuration();

    void setListener(SpeedListener listener);
}
