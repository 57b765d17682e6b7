package com.ralroro.shop.Tools.XPop.animator;

/**
 * Base of the popup animators: prepare, show and dismiss steps.
 */
public abstract class PopupAnimator {

    /**
     * Holds no state; subclasses supply all three steps.
     */
    public PopupAnimator() {
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
