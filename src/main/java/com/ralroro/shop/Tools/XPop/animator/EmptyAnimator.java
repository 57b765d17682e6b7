/*
 * A PopupAnimator whose three overridden hooks all return immediately and leave every view
 * untouched.
 */
package com.ralroro.shop.Tools.XPop.animator;

/**
 * Description: 空白的动画，不执行任何动画。
 */
public class EmptyAnimator extends PopupAnimator {

    @Override
    public void initAnimator() {

    }

    @Override
    public void animateShow() {

    }

    @Override
    public void animateDismiss() {

    }
}
