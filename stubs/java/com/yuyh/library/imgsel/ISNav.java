// Stand-in for the unserved yuyh ImageSelector library: only the members this app calls.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.ui.ISCameraActivity;

/** Opens the library's screens. */
public class ISNav {

    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /**
     * Takes a photo with the camera app. The source activity gets onActivityResult(requestCode,
     * RESULT_OK, data) with the image file path in data.getStringExtra("result").
     */
    public void toCameraActivity(Object source, ISCameraConfig config, int requestCode) {
        // Fragments fail this cast; the library accepts them.
        Activity activity = (Activity) source;
        Intent intent = new Intent(activity, ISCameraActivity.class);
        intent.putExtra(ISCameraActivity.EXTRA_CONFIG, config);
        activity.startActivityForResult(intent, requestCode);
    }
}
