package com.ralroro.shop.Tools.XPop.core;

import android.content.Context;
import android.view.Gravity;

/**
 * A popup whose layout sits at the bottom of the screen.
 */
public abstract class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // Bottom edge, centred across; this replaces the base class's CENTER.
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
