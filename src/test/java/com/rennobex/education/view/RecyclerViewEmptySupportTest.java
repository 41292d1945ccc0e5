/*
 * Checks that RecyclerViewEmptySupport shows its EmptyView while the adapter reports no items and
 * hides it once items exist. The check is made right after setAdapter and again after each
 * notifyDataSetChanged, in both directions.
 */
package com.rennobex.education.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewEmptySupportTest {

    @Test
    public void showsEmptyViewUntilItemsArrive() {
        Context ctx = RuntimeEnvironment.getApplication();
        final List<String> items = new ArrayList<>();
        // getItemCount reads the live items list, so a change to that list shows only after the
        // following notifyDataSetChanged. Binding does nothing and holders wrap plain Views,
        // because only the count matters here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        RecyclerViewEmptySupport list = new RecyclerViewEmptySupport(ctx);
        EmptyView empty = new EmptyView(ctx);
        // the list screens set the empty view before the adapter
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        // With zero items, the empty view is VISIBLE straight after setAdapter, with no notify
        // call needed.
        assertEquals(View.VISIBLE, empty.getVisibility());

        items.add("a");
        adapter.notifyDataSetChanged();
        // With one item, the test expects GONE, not INVISIBLE.
        assertEquals(View.GONE, empty.getVisibility());

        items.clear();
        adapter.notifyDataSetChanged();
        // Going back to zero items shows the view again, so the check must run on every change,
        // not only the first.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
