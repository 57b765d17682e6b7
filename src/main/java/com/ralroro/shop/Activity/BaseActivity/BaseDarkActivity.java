package com.ralroro.shop.Activity.BaseActivity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralroro.shop.R;

/**
 * Base of the app's screens that have the common title bar (rl_back_left, tv_title).
 */
public class BaseDarkActivity extends AppCompatActivity {

    /**
     * Shows title in the title bar and makes the back area close the screen. Call it after
     * setContentView; a layout without these views is left as it is.
     */
    protected void initTitle(String title) {
        // findViewById gives null when the layout lacks the view, so each view is checked. Such a
        // screen just gets no title or no back action.
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View rlBackLeft = findViewById(R.id.rl_back_left);
        if (rlBackLeft != null) {
            rlBackLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
