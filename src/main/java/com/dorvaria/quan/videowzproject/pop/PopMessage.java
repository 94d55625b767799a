/*
 * Defines a popup on the XPopup library's position-based popup view that inflates the
 * popup_message layout and reports rightward dragging as its drag orientation.
 */
package com.dorvaria.quan.videowzproject.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.DragOrientation;
import com.lxj.xpopup.core.PositionPopupView;
import com.shortvideo.djll.R;

public class PopMessage extends PositionPopupView {
    public PopMessage(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_message;
    }

    @Override
    protected DragOrientation getDragOrientation() {
        // Only the rightward direction is returned, so other drag directions are not reported.
        return DragOrientation.DragToRight;
    }
}
