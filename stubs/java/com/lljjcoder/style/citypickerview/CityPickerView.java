// Stand-in for the unserved citypickerview library: only the members this app calls.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.citywheel.CityConfig;

/**
 * Holds the context, configuration and listener of a city picker. The app never opens the picker
 * (it has no showCityPicker call), so nothing more is kept here.
 */
public class CityPickerView {

    private Context context;
    private CityConfig config;
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }
}
