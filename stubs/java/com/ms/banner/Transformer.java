// Stand-in for the unserved com.ms.banner library: only the members this app calls.
package com.ms.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Page transformers for Banner.setBannerAnimation. */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Scale = ScaleTransformer.class;

    /** Pages shrink to 85% as they move away from the centre. */
    public static class ScaleTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;

        @Override
        public void transformPage(View page, float position) {
            float scale = MIN_SCALE;
            if (position >= -1 && position <= 1) {
                scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
            }
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
