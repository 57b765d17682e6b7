// Stand-in for the unserved PLDroidPlayer library: only the members this app calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The app only inflates and finds this view, so the framework VideoView does the work. */
public class PLVideoView extends VideoView {

    public PLVideoView(Context context) {
        super(context);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
