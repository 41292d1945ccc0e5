package com.rennobex.education.bean;

import com.contrarywind.interfaces.IPickerViewData;

/** A picker item: a value, its text and the label shown. */
public class PickData implements IPickerViewData {
    private int value;
    private String valueStr;
    private String label;

    public PickData(int value, String valueStr, String label) {
        this.value = value;
        this.valueStr = valueStr;
        this.label = label;
    }

    public String getValueStr() { return valueStr; }
    @Override public String getPickerViewText() { return label; }
}
