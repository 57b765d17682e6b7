package com.ralroro.shop.Tools.XPop.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup drawn over the activity's content: a dimmed full-size layer holding the layout of
 * getImplLayoutId(). Tapping the dimmed area dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {

    private View contentView;

    public BasePopupView(Context context) {
        super(context);
        // ARGB with alpha 0x7F (127 of 255) over black gives a half-opaque dim.
        setBackgroundColor(Color.parseColor("#7F000000"));
        // Clicks on the full-size layer dismiss the popup. The content view is made clickable in
        // show(), so its own taps never reach this listener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The layout shown inside the popup.
     */
    protected abstract int getImplLayoutId();

    /**
     * Where the layout sits inside the full-size layer.
     */
    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    /**
     * Called once, after the layout has been inflated into the popup, so findViewById works here.
     */
    protected void onCreate() {
    }

    /**
     * Adds the popup over android.R.id.content of the activity it was created with. The layout
     * is inflated and onCreate() runs on the first show only.
     */
    public BasePopupView show() {
        // Already on screen: a second show adds nothing and does not rerun onCreate.
        if (getParent() != null) {
            return this;
        }
        // Throws IllegalStateException when the popup was built with a context that wraps no
        // Activity, such as the application's.
        Activity activity = findActivity(getContext());
        ViewGroup decorContent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Added last, so the popup covers the whole content area above the activity's own views.
        decorContent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (contentView == null) {
            // Inflating with this as root but not attached gives FrameLayout LayoutParams, which
            // the cast below relies on.
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = (LayoutParams) contentView.getLayoutParams();
            params.gravity = getPopupGravity();
            // Taps on the popup's own layout must not reach the dimmed layer behind it.
            contentView.setClickable(true);
            addView(contentView, params);
            onCreate();
        }
        return this;
    }

    /**
     * Removes the popup from the screen; it can be shown again.
     */
    public void dismiss() {
        // Dismissing a popup that is not shown does nothing. The inflated layout is kept for the
        // next show.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a ContextThemeWrapper, until an Activity is
        // found. A context that is not a wrapper ends the loop.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("The popup's context is not an Activity");
    }
}
