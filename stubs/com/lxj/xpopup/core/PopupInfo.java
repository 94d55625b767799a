/*
 * Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (library not served): the settings a
 * XPopup.Builder hands to the popup it shows.
 */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean hasShadowBg = true;
    /** Styles XPopup's built-in popups; a custom view keeps its own look. */
    public boolean isDarkTheme = false;
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnTouchOutside = true;
    public boolean enableDrag = true;
    public PopupPosition popupPosition = null;
    public PopupAnimation popupAnimation = null;
    public int offsetY = 0;
}
