/*
 * Generic paged list screen: fetches JSON pages of 20 items from getRequestUrl with page and count
 * parameters plus subclass parameters, parses each page into T and shows the items in a
 * RecyclerView inside a pull-to-refresh layout. Refresh resets to page 1 and replaces the list;
 * load-more advances the page and appends; a failed load-more steps the page back. The first load
 * comes from initDataLazy, so it waits until the fragment is visible and its views are bound.
 * Subclasses supply the item layout, binding in conver, click handling and request details.
 */
package com.rennobex.education.base;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListJsonCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.util.JsonUtil;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.MyRefreshFooter;
import com.rennobex.education.view.MyRefreshHeader;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.builder.GetBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    private CommAdapter<T> adapter;
    private ArrayList<T> datas;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    protected EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    /**
     * Reads T from the concrete class's generic superclass: for a subclass declared as extends
     * BaseListFragment<Course>, argument 0 is Course.class. If the concrete class extends another
     * subclass, or T is itself generic, the cast throws and items are parsed with Object.class
     * instead.
     */
    private Class<T> getTClass() {
        try {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            Class clazz = (Class) pt.getActualTypeArguments()[0];
            return (Class<T>) clazz;
        } catch (Exception e) {
            return (Class<T>) Object.class;
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The list outlives the view, so a recreated view keeps the items loaded before.
        if (datas == null) {
            datas = new ArrayList();
        }
        adapter = new CommAdapter<T>(getActivity(), datas, getItemLayoutId()) {
            @Override
            public void initView(View view) {
                super.initView(view);
                BaseListFragment.this.initItemView(view);
            }

            @Override
            public void convert(CommViewHolder holder, T data, int type, int position) {
                BaseListFragment.this.conver(holder, data, type, position);
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // A position maps straight into datas because the adapter was built on this same
                // list instance.
                T t = datas.get(pos);
                BaseListFragment.this.onItemClick(pos, t);
            }
        });
        rv_list.setEmptyView(empty_view);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration decor = getItemDecoration();
        if (decor != null) {
            rv_list.addItemDecoration(decor);
        }

        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        // Both listeners are this fragment, so pulls go to onRefresh and scroll-to-end goes to
        // onLoadMore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    protected void initItemView(View view) {

    }

    protected abstract void onItemClick(int pos, T t);

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    protected abstract int getItemLayoutId();

    protected abstract void conver(CommViewHolder holder, T data, int type, int pos);


    @Override
    protected void initDataLazy() {
        super.initDataLazy();
        // Plays only the header animation without firing onRefresh, then loads directly, so the
        // first page is requested once.
        refreshLayout.autoRefreshAnimationOnly();
        refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    public void refreshData() {
        page = 1;
        loadData();
    }


    private void loadData() {
        // Skips the request while views are not bound, such as before onCreateView or after
        // unbinding.
        if (rv_list == null) {
            return;
        }
        // For page 3 this sends page=3 and count=20, then any subclass parameters.
        GetBuilder builder = OkHttpUtils.get()
                .url(getRequestUrl())
                .addParams("page", page + "")
                .addParams("count", 20 + "");
        Map<String, String> params = getRequestParams();
        if (params != null) {
            if (params.size() != 0) {
                for (String key : params.keySet()) {
                    builder.addParams(key, params.get(key));
                }
            }
        }
        builder.build().execute(new ListJsonCallBack2(getActivity(), true, false) {
            @Override
            public void onResponse(String listJson, ListObject listinfo, int code, String message) {
                RefreshUtils.stopRefresh(refreshLayout);
                // Whether load-more stays enabled is decided from the paging info in the response.
                RefreshUtils.setEnableLoadMore(refreshLayout, listinfo);
                // A first-page response replaces the list and later pages append. The list is
                // cleared only on success, so a failed refresh keeps the old items.
                if (page == 1) {
                    datas.clear();
                }
                if (!TextUtils.isEmpty(listJson)) {
                    List<T> data = JsonUtil.toList(listJson, getTClass());
                    if (data != null) {
                        if (data.size() != 0) {
                            datas.addAll(data);
                        }
                    }
                }
                // Notified even when nothing was added, so a cleared first page can show the empty
                // view.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError e) {
                rv_list.onError(e);
                RefreshUtils.stopRefresh(refreshLayout);
                // Rolls back the increment from onLoadMore: if page 4 fails, page returns to 3 and
                // the next load-more asks for 4 again; page 1 stays as is.
                if (page > 1) {
                    page--;
                }
            }
        });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request is sent; onError undoes it on failure.
        page++;
        loadData();
    }

    protected abstract String getRequestUrl();

    protected abstract Map<String, String> getRequestParams();


    /**
     * Page number of the latest request, starting at 1.
     */
    int page = 1;
}
