/*
 * Stand-in for the Pangle short-drama SDK (com.bytedance.sdk.dp): the widget factory and the drama
 * catalogue requests (pages count from 1; onSuccess's map carries "total").
 */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    IDPWidget createDraw(DPWidgetDrawParams params);
    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);
    void requestAllDrama(int page, int count, boolean order, DramaCallback callback);
    void requestDrama(List<Long> ids, DramaCallback callback);
    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);
    void getDramaHistory(int page, int count, DramaCallback callback);

    interface DramaCallback {
        void onError(int code, String msg);
        void onSuccess(List<DPDrama> list, Map<String, Object> map);
    }
}
