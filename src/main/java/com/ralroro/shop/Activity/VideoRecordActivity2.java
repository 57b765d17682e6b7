package com.ralroro.shop.Activity;

import com.ralroro.shop.Tools.SharePreferenceUtil;

/**
 * Records a goods-review video of at most "cishu" seconds, as VideoRecordActivity does, and hands
 * the file to MyOrderReviewActivity2 through the preference "filePath", which that screen reads in
 * onResume and uploads with the review.
 */
public class VideoRecordActivity2 extends VideoRecordActivity {

    @Override
    protected void onRecorded(String path) {
        SharePreferenceUtil.putStringValue(this, "filePath", path);
        finish();
    }
}
