// Stand-in for the unserved zhy flowlayout library: only the members this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a TagAdapter. A tap calls the tag listener and toggles the tag's
 * selected state, with at most maxSelectCount tags selected (-1: no limit).
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;
    private int mSelectedMax = -1;
    private int mSelectedCount;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        onChanged();
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /** Rebuilds every tag view from the adapter's list; selections are cleared. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        mSelectedCount = 0;
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelected(tagView);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
    }

    private void toggleSelected(View tagView) {
        if (tagView.isSelected()) {
            tagView.setSelected(false);
            mSelectedCount--;
        } else if (mSelectedMax < 0 || mSelectedCount < mSelectedMax) {
            tagView.setSelected(true);
            mSelectedCount++;
        }
    }
}
