// Stand-in for the unserved Android-PickerView 4.x library: only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Up to three linked wheels: the second lists the items under the first wheel's choice, the third
 * those under the first two. Labels come from getPickerViewText(), or toString() for other items.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1Items = Collections.emptyList();
    private List<List<T>> options2Items = Collections.emptyList();
    private List<List<List<T>>> options3Items = Collections.emptyList();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = addWheel(null);
        wheel2 = addWheel(null);
        wheel3 = addWheel(null);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        setItems(wheel1, new String[0], 0);
        setItems(wheel2, new String[0], 0);
        setItems(wheel3, new String[0], 0);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setItems(wheel1, labels(options1Items), 0);
        fillSecond();
    }

    private void fillSecond() {
        List<T> items = options1Items.isEmpty() ? Collections.<T>emptyList() : options2Items.get(wheel1.getValue());
        setItems(wheel2, labels(items), 0);
        fillThird();
    }

    private void fillThird() {
        List<T> items = Collections.emptyList();
        if (!options1Items.isEmpty()) {
            List<List<T>> cities = options3Items.get(wheel1.getValue());
            if (!cities.isEmpty()) {
                items = cities.get(wheel2.getValue());
            }
        }
        setItems(wheel3, labels(items), 0);
    }

    private String[] labels(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return labels;
    }

    @Override
    protected void onSubmit(View v) {
        options.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), v);
    }
}
