// Stand-in for the unserved Android-PickerView 4.x library: only the members this app calls.
package com.contrarywind.interfaces;

/** An option item that supplies its own label for the picker wheels. */
public interface IPickerViewData {
    String getPickerViewText();
}
