/*
 * Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (library not served). The popup is a
 * FrameLayout holding the subclass's getImplLayoutId() content; show() puts it, in a full-screen
 * container (shadow or not, tap outside to dismiss), on top of the activity's content view, placed
 * by popupPosition and offsetY, and taken off on dismiss() (or delayDismiss).
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private FrameLayout container;
    private boolean contentAdded;
    private final Runnable dismissTask = this::dismiss;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Layout of the popup's content; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    public BasePopupView show() {
        if (container != null) return this;
        Activity activity = findActivity(getContext());
        if (activity == null) return this;
        if (!contentAdded) {
            contentAdded = true;
            if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        container = new FrameLayout(activity);
        if (popupInfo.hasShadowBg) container.setBackgroundColor(Color.parseColor("#7F000000"));
        if (popupInfo.dismissOnTouchOutside) container.setOnClickListener(v -> dismiss());
        setClickable(true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = popupInfo.popupPosition == PopupPosition.Top ? Gravity.TOP : Gravity.CENTER;
        lp.topMargin = popupInfo.offsetY;
        container.addView(this, lp);
        content.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only ScrollAlphaFromTop gets an entrance animation in this stub. XPopup animates the
        // other PopupAnimation kinds as well.
        if (popupInfo.popupAnimation == PopupAnimation.ScrollAlphaFromTop) {
            setAlpha(0f);
            setTranslationY(-popupInfo.offsetY - 100f);
            animate().alpha(1f).translationY(0f).setDuration(300).start();
        }
        return this;
    }

    public void dismiss() {
        removeCallbacks(dismissTask);
        // The popup comes off at once with no exit animation, whereas XPopup plays its dismiss
        // animation before removing the view.
        if (container == null) return;
        ViewGroup parent = (ViewGroup) container.getParent();
        container.removeView(this);
        if (parent != null) parent.removeView(container);
        container = null;
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            contentAdded = false;
        }
    }

    public void delayDismiss(long delay) {
        removeCallbacks(dismissTask);
        postDelayed(dismissTask, delay);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
