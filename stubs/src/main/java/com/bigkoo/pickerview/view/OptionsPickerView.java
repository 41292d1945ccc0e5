// Stand-in for Android-PickerView's OptionsPickerView (not served here): a list dialog of the options (a second
// list for the chosen item's sub-options when given) that hands the chosen indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<? extends List<?>> options2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void show() {
        if (options1 == null) {
            return;
        }
        // Every selection reports a null View and a third index of 0, and at most two levels are
        // offered. Android-PickerView instead passes the view that confirmed the pick and supports
        // a third level.
        choose(options1, which -> {
            List<?> subs = options2 != null && which < options2.size() ? options2.get(which) : null;
            if (subs == null || subs.isEmpty()) {
                listener.onOptionsSelect(which, 0, 0, null);
            } else {
                choose(subs, sub -> listener.onOptionsSelect(which, sub, 0, null));
            }
        });
    }

    private interface Chosen {
        void on(int index);
    }

    private void choose(List<?> items, Chosen chosen) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        new AlertDialog.Builder(context)
                .setItems(texts, (dialog, which) -> chosen.on(which))
                .show();
    }
}
