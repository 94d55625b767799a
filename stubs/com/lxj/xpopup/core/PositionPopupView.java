/*
 * Stand-in for XPopup's com.lxj.xpopup.core.PositionPopupView (library not served): a popup placed
 * by popupPosition/offsetY that, with enableDrag, is dismissed by dragging it a third of its size
 * in getDragOrientation()'s direction.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.MotionEvent;

import com.lxj.xpopup.enums.DragOrientation;

public class PositionPopupView extends BasePopupView {
    private float downX, downY;

    public PositionPopupView(Context context) {
        super(context);
    }

    protected DragOrientation getDragOrientation() {
        return DragOrientation.DragToUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!popupInfo.enableDrag) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
            DragOrientation o = getDragOrientation();
            // Only the distance at release decides and the popup never moves with the finger,
            // unlike XPopup, whose content follows the drag.
            boolean far = o == DragOrientation.DragToRight ? dx > getWidth() / 3f : -dy > getHeight() / 3f;
            if (far) dismiss();
        }
        return true;
    }
}
