/*
 * Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (library not served): the show and
 * dismiss animation of a popup (only the one the app uses).
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScrollAlphaFromTop
}
