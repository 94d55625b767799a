/*
 * Declares the contract for a network speed predictor, fed through one of three update overloads
 * and read back as confidence, average or per-index speed, labels, snapshot and history.
 */
package com.bytedance.vcloud.networkpredictor;

import java.util.ArrayList;
import java.util.Map;

public interface SpeedPredictor {

    float getConfidence();

    float getAverageSpeed();

    float getSpeedAt(int indx);

    ArrayList<String> getLabels(int indx);

    void update(ISpeedRecordOld record,
                Map<String, Integer> labels);

    void update(long actionListId,
                long recordListId);

    void update(String fileName,
                Map<String, Integer> labels);

    SpeedPredictorResultCollection getSnapshot();

    SpeedPredictorResultCollection getHistory();
}
