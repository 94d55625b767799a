/*
 * Stand-in for XPopup's com.lxj.xpopup.enums.PopupPosition (library not served): where a
 * position popup sits in the screen (only the one the app uses).
 */
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top
}
