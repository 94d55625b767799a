package com.bytedance.vcloud.networkpredictor;

/**
 * One finished transfer, in the older record form, fed to SpeedPredictor.update. SpeedPredictor
 * reads no member of it, so it declares none.
 */
public interface ISpeedRecordOld {
}
