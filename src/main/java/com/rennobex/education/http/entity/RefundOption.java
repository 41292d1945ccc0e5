/*
 * Holds one refund or cancel reason with its id, and shows its name in a picker.
 */
package com.rennobex.education.http.entity;

import com.contrarywind.interfaces.IPickerViewData;

/** A refund (or cancel) reason of v1/refund/option/list. */
public class RefundOption implements IPickerViewData {
    private int id;
    private String name;

    public int getId() { return id; }
    public String getName() { return name; }
    /**
     * The picker shows only the name; the id is read separately through getId().
     */
    @Override public String getPickerViewText() { return name; }
}
