/*
 * Stand-in for XPopup's com.lxj.xpopup.XPopup (library not served): the Builder that collects a
 * popup's settings and hands them to the custom popup view it shows.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/**
 * Builder gathers settings into one PopupInfo that asCustom attaches to the view; this stub drops
 * the Context, which XPopup's Builder keeps.
 */
public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean v) { info.hasShadowBg = v; return this; }
        public Builder isDarkTheme(boolean v) { info.isDarkTheme = v; return this; }
        public Builder isDestroyOnDismiss(boolean v) { info.isDestroyOnDismiss = v; return this; }
        public Builder dismissOnTouchOutside(boolean v) { info.dismissOnTouchOutside = v; return this; }
        public Builder popupPosition(PopupPosition v) { info.popupPosition = v; return this; }
        public Builder popupAnimation(PopupAnimation v) { info.popupAnimation = v; return this; }
        public Builder offsetY(int v) { info.offsetY = v; return this; }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = info;
            return popupView;
        }
    }
}
