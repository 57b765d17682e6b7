package com.ralroro.shop.Tools.XPop.core;

import android.content.Context;
import android.view.Gravity;

/**
 * A popup whose layout is centred on the screen.
 */
public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getPopupGravity() {
        // Same value as BasePopupView's default, Gravity.CENTER.
        return Gravity.CENTER;
    }
}
