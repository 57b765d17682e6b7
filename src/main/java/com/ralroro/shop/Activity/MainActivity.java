/*
 * Keeps one instance of each tab fragment for the life of the activity and switches tabs by hiding
 * the current fragment and showing, or on first visit adding, the chosen one, so each tab keeps
 * its state. Tab clicks, the launch intent and the "select_main" broadcast all go through
 * selectTab, which records the shown tab in current.
 */
package com.ralroro.shop.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralroro.shop.Fragment.BuyCarFragment;
import com.ralroro.shop.Fragment.MainFragment;
import com.ralroro.shop.Fragment.PersonalCenterFragment;
import com.ralroro.shop.Fragment.PingdanFragment;
import com.ralroro.shop.R;

/**
 * The launcher: hosts the four tabs 首页, 拼单, 购物车 and 我的, switched by show/hide. The "select"
 * extra opens a tab by its number counted from 1 ("3" is the cart).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * fragments[i] belongs to tabs[i]; onCreate fills both arrays in the same order.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * Stays -1 until the first selectTab call, which tells selectTab there is nothing to hide yet.
     */
    private int current = -1;

    /**
     * BuyCarFragment's "去逛逛" sends "select_main": back to the home tab.
     */
    private final BroadcastReceiver selectMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            selectTab(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{new MainFragment(), new PingdanFragment(), new BuyCarFragment(), new PersonalCenterFragment()};
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_pindan), findViewById(R.id.tab_car), findViewById(R.id.tab_my)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        String select = getIntent().getStringExtra("select");
        // Without the extra, the home tab at index 0 opens.
        selectTab(select == null ? 0 : Integer.parseInt(select) - 1);
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from inside the app;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, selectMainReceiver, new IntentFilter("select_main"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(selectMainReceiver);
        super.onDestroy();
    }

    private void selectTab(int index) {
        // Selecting the tab already shown does nothing: no transaction runs, and the cart check
        // below is skipped too.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != -1) {
            transaction.hide(fragments[current]);
            tabs[current].setTextColor(getResources().getColor(R.color.tab_normal));
        }
        // A fragment is added to main_container on its first visit and only shown after that, so
        // each one is created once.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        // commitNow applies the transaction synchronously, so isAdded is already true on the next
        // call and the cart fragment is attached before clearIfLoggedOut runs.
        transaction.commitNow();
        tabs[index].setTextColor(getResources().getColor(R.color.tab_select));
        current = index;
        // the cart empties itself once the user has logged out
        if (fragments[index] instanceof BuyCarFragment) {
            ((BuyCarFragment) fragments[index]).clearIfLoggedOut();
        }
    }
}
