/*
 * Shows public-class subject categories in a two-column grid, with a search button and a
 * customer-service button in the title bar. KeMuConfig.getGongKaiKeKemuList delivers the
 * categories, which go into the datas list shared with PublicClassCategoryAdapter, and the adapter
 * is then told to refresh. The span lookup asks the adapter for each position's view type: types 1
 * and 2 fill the whole row, and every other type takes one column. Tapping a sub-category opens
 * PublicClassVideoActivity with that sub-category's subject id.
 */
package com.rennobex.education.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.adapter.PublicClassCategoryAdapter;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.KeMuConfig;
import com.rennobex.education.http.entity.KeMuInfo;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.PublicClassCategoryDecoration;

import java.util.ArrayList;
import java.util.List;

public class PublicClassCategoryActivity extends BaseTitleActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    private PublicClassCategoryAdapter adapter;
    /**
     * Same instance handed to the adapter; initData's callback appends to it in place so the
     * adapter sees the new rows.
     */
    List<KeMuInfo> datas;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_public_class_category;
    }

    @Override
    protected void initView() {
        super.initView();
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        iv_right.setVisibility(View.VISIBLE);
        int pading = Utils.dip2px(14);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.search2);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublicClassCategoryActivity.this, SearchActivity.class));
            }
        });
        // Second title button opens customer service through IMUtils.openKeFu.
        iv_right2.setVisibility(View.VISIBLE);
        iv_right2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.openKeFu(PublicClassCategoryActivity.this);
            }
        });
        iv_right2.setPadding(pading, pading, pading, pading);
        iv_right2.setImageResource(R.mipmap.kefu2);

        datas = new ArrayList<>();
        adapter = new PublicClassCategoryAdapter(this, datas);
        adapter.setOnItemClickListenr(new PublicClassCategoryAdapter.OnItemClickListenr() {
            @Override
            public void onItemClick(KeMuInfo.SubCategoryBean item) {
                Intent intent = new Intent(PublicClassCategoryActivity.this, PublicClassVideoActivity.class);
                // The key is written as a literal here and must match what
                // PublicClassVideoActivity reads.
                intent.putExtra("subject_id_extra", item.getSubject_id());
                startActivity(intent);
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this,2);
        manager.setOrientation(RecyclerView.VERTICAL);
        // Example: a type-1 or type-2 item at position 0 gets span 2 and fills its row, while two
        // type-0 items that follow get span 1 each and share the next row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                if (viewType == 1){
                    return 2;
                } else if (viewType == 2) {
                    return 2;
                }else {
                    return 1;
                }
            }
        });
        rv_list.addItemDecoration(new PublicClassCategoryDecoration());
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        super.initData();
        KeMuConfig.getGongKaiKeKemuList(this, new KeMuConfig.CallBack() {
            @Override
            public void onResult(List<KeMuInfo> data) {
                // Appends without clearing first, so the callback adds to any rows already held; a
                // failure in onError leaves the list as it is.
                datas.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
