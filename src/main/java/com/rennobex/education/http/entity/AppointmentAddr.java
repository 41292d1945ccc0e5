package com.rennobex.education.http.entity;

import com.contrarywind.interfaces.IPickerViewData;

/** An interview place (campus) of v1/campus, shown in the offline-certification picker. */
public class AppointmentAddr implements IPickerViewData {
    private String name;

    public String getName() { return name; }
    @Override public String getPickerViewText() { return name; }
}
