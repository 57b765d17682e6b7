/*
 * Bottom popup with camera, choose and cancel actions, built from the pop_photo layout. onCreate
 * wires tv_camra, tv_choose and tv_cancel to the CameraCallBack, ChooseCallBack and CancelCallBack
 * fields, which the three setters fill.
 */
package com.ralroro.shop.Tools;

import android.content.Context;
import android.view.View;

import com.ralroro.shop.R;
import com.ralroro.shop.Tools.XPop.core.BottomPopupView;

public class PhotoPop extends BottomPopupView {

    private CameraCallBack cameraCallBack;
    private ChooseCallBack chooseCallBack;
    private CancelCallBack cancelCallBack;

    public PhotoPop(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_photo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each listener looks up its field at click time, so setters may be called before or after
        // creation but must run before the matching view is clicked. None of the clicks dismisses
        // the popup by itself.
        findViewById(R.id.tv_camra).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraCallBack.callBack();
            }
        });

        findViewById(R.id.tv_choose).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCallBack.callBack();
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCallBack.callBack();
            }
        });
    }


    /**
     * Each action has its own single-method interface, so a lambda or anonymous class can be
     * passed. This CancelCallBack is a separate type from PayChoosePop's, despite the same name.
     */
    public void setOnCameraclick(CameraCallBack cameraCallBack) {
        this.cameraCallBack = cameraCallBack;
    }

    public void setOnChooseclick(ChooseCallBack chooseCallBack) {
        this.chooseCallBack = chooseCallBack;
    }

    public void setOnCancelclick(CancelCallBack cancelCallBack) {
        this.cancelCallBack = cancelCallBack;
    }

    public interface CameraCallBack {
        void callBack();
    }

    public interface ChooseCallBack {
        void callBack();
    }

    public interface CancelCallBack {
        void callBack();
    }
}
