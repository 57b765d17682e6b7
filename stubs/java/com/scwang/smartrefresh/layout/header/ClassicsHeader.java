// Stand-in for the unserved SmartRefreshLayout 1.x library: its own small version, only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** A one-line text header. */
public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        // Fixed text, where the library header also shows pull state and time.
        setText("正在刷新...");
    }

    @Override
    public View getView() {
        return this;
    }
}
