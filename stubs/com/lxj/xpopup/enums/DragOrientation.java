/*
 * Stand-in for XPopup's com.lxj.xpopup.enums.DragOrientation (library not served): the direction
 * in which dragging a position popup dismisses it (the default and the one the app uses).
 */
package com.lxj.xpopup.enums;

public enum DragOrientation {
    DragToUp, DragToRight
}
