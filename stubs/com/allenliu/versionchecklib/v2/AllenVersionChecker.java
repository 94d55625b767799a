/*
 * Stand-in for AllenVersionChecker (not served): starts and cancels download missions.
 */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();
    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores uiData, which the library keeps for its update dialog.
     */
    public DownloadBuilder downloadOnly(UIData uiData) {
        DownloadBuilder builder = new DownloadBuilder();
        missions.add(builder);
        return builder;
    }

    public void cancelAllMission() {
        for (DownloadBuilder mission : missions) mission.cancel();
        missions.clear();
    }
}
