/*
 * Quantity picker built in code: a minus Button, a numeric EditText and a plus Button in one row.
 * The buttons never change amount directly; they only write new text into the EditText. The
 * TextWatcher parses that text, caps it at goods_storage, stores it in amount and notifies the
 * listener. Typing and tapping therefore share one path, and the listener hears about both.
 */
package com.ralroro.shop.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity picker: a minus button, the count and a plus button. The count starts at 1, the minus
 * button stops at 1 and the count never exceeds the storage set with setGoods_storage.
 */
public class AmountView extends LinearLayout {

    /**
     * The last accepted count, kept in step with the text by afterTextChanged. Both buttons step
     * from this value, not from the text.
     */
    private int amount = 1;
    /**
     * Upper bound for the count. It defaults to 1, so plus does nothing until setGoods_storage
     * raises it.
     */
    private int goods_storage = 1;
    private OnAmountChangeListener mListener;

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        etAmount = new EditText(context);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setSingleLine(true);
        etAmount.setMinEms(2);
        // Set before the watcher is added below, so this initial "1" reaches no listener.
        etAmount.setText(String.valueOf(amount));
        btnIncrease = new Button(context);
        btnIncrease.setText("+");

        addView(btnDecrease, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(etAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(btnIncrease, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        btnDecrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes text only while the count is above 1, so repeated taps stop at 1. For
                // example, 2 becomes 1 and the next tap does nothing.
                if (amount > 1) {
                    etAmount.setText(String.valueOf(amount - 1));
                }
            }
        });
        btnIncrease.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with storage 3 and a count of 3 the tap writes nothing.
                if (amount < goods_storage) {
                    etAmount.setText(String.valueOf(amount + 1));
                }
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field is ignored and amount keeps its last value, so the buttons
                // still step from that value.
                if (s.toString().isEmpty()) {
                    return;
                }
                int value = Integer.parseInt(s.toString());
                // For example, typing 9 with storage 5 rewrites the text to "5". This pass returns
                // without touching amount, and the pass triggered by the new text stores 5 and
                // notifies the listener.
                if (value > goods_storage) {
                    // Setting the capped text runs this watcher again with the capped value.
                    etAmount.setText(String.valueOf(goods_storage));
                    // Puts the cursor after the replaced digits.
                    etAmount.setSelection(etAmount.getText().length());
                    return;
                }
                // Reached only with non-empty text that is not above goods_storage, including text
                // written by the buttons.
                amount = value;
                if (mListener != null) {
                    mListener.onAmountChange(AmountView.this, amount);
                }
            }
        });
    }

    /**
     * The largest amount allowed.
     */
    public void setGoods_storage(int goods_storage) {
        // Only stores the bound. The shown count is checked against it at the next button tap or
        // text change.
        this.goods_storage = goods_storage;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * Receives this AmountView and the new count after each accepted change.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
