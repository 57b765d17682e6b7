// Stand-in for the unserved yuyh ImageSelector library: only the members this app calls.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.yuyh.library.imgsel.config.ISCameraConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the camera app with MediaStore.ACTION_IMAGE_CAPTURE, writing into a new file in the
 * cache, and returns that file's path as the "result" extra. With needCrop the photo is cut to
 * the centre area of the configured aspect ratio and scaled to the output size first.
 * The file is shared through the app's FileProvider, authority "<package>.fileprovider".
 * Must be declared in the app manifest.
 */
public class ISCameraActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    private static final int REQUEST_CAMERA = 5;

    private ISCameraConfig config;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (ISCameraConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (savedInstanceState != null) {
            photoFile = new File(savedInstanceState.getString("photo"));
            return;
        }
        File dir = new File(getCacheDir(), "imgsel");
        dir.mkdirs();
        photoFile = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo", photoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            String path = photoFile.getAbsolutePath();
            try {
                if (config != null && config.needCrop) {
                    path = crop(photoFile).getAbsolutePath();
                }
                setResult(RESULT_OK, new Intent().putExtra("result", path));
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Cuts the largest centred area of the aspect ratio and scales it to the output size. */
    private File crop(File source) throws IOException {
        Bitmap photo = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (photo == null) {
            throw new IOException("not an image: " + source);
        }
        int width = photo.getWidth();
        int height = photo.getHeight();
        int cropWidth = width;
        int cropHeight = width * config.aspectY / config.aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * config.aspectX / config.aspectY;
        }
        Bitmap cropped = Bitmap.createBitmap(photo, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, config.outputX, config.outputY, true);
        File out = new File(source.getParentFile(), "crop_" + source.getName());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } finally {
            stream.close();
        }
        return out;
    }
}
