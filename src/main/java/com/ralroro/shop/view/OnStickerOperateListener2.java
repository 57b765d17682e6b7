package com.ralroro.shop.view;

/**
 * Callback from a list item to its screen after an item action succeeded.
 */
public interface OnStickerOperateListener2 {

    /**
     * Same name as in OnStickerOperateListener, but it is the only callback here.
     */
    void onDeleteClicked();
}
