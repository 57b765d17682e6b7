package com.ralroro.shop.view;

/**
 * Callbacks from a list item's delete, edit and select actions to its screen.
 */
public interface OnStickerOperateListener {

    /**
     * No argument is passed, so nothing in the call itself identifies the item.
     */
    void onDeleteClicked();

    void onEditClicked();

    void onStickerSelected();
}
