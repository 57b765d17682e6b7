package com.ralroro.shop.Tools.XPop;

import android.content.Context;
import android.view.View;

import com.ralroro.shop.Tools.XPop.core.BasePopupView;

/**
 * Entry point for showing a popup: new XPopup.Builder(context).asCustom(popup).show().
 */
public class XPopup {

    /**
     * atView and isCenterHorizontal return the builder unchanged; only asCustom yields something
     * to show.
     */
    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The anchor view. The centre and bottom popups are placed over the whole screen, so
         * their position does not depend on it.
         */
        public Builder atView(View view) {
            return this;
        }

        /**
         * Centre and bottom popups are already centred horizontally.
         */
        public Builder isCenterHorizontal(boolean isCenterHorizontal) {
            return this;
        }

        /**
         * Returns the popup itself; call show() on it.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            // Nothing is applied here: the popup comes back as passed, not yet shown.
            return popupView;
        }
    }
}
