/*
 * Holds one province of the native-place tree for a picker. The province name is its picker text,
 * and each city carries its own name and a list of district names.
 */
package com.rennobex.education.bean;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/** A province of the native-place data, with its cities and their districts. */
public class ProvinceInfo implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() { return name; }
    public List<CityBean> getCity() { return city; }
    @Override public String getPickerViewText() { return name; }

    public static class CityBean {
        private String name;
        /**
         * District names are plain strings; CityBean has no picker text of its own.
         */
        private List<String> area;

        public String getName() { return name; }
        public List<String> getArea() { return area; }
    }
}
