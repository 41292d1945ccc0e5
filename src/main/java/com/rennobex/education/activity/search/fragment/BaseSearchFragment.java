/*
 * Provides a paged, pull-to-refresh result list for one search category. Subclasses supply the
 * category string, item layout, item binding and click action. A search enters through goSearch,
 * which stores the keyword and reloads page 1. Pull-to-refresh also reloads page 1, and load-more
 * requests the next page. Each request sends the category, keyword, user id, page and a page size
 * of 20. The response is parsed into items of the subclass's type argument and added to the list.
 * The listeners and the response callback share the page counter, and a failed load-more rolls it
 * back.
 */
package com.rennobex.education.activity.search.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.SystemConfig;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchFragment<T> extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Values sent as the q_type parameter; each subclass returns one of them from getQ_type.
     */
    public static final String Q_TYPE_COURSE = "course";
    public static final String Q_TYPE_TEACHER = "teacher";
    public static final String Q_TYPE_USER = "user";
    public static final String Q_TYPE_PRODUCTION = "production";

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * 1-based number of the page most recently requested.
     */
    int page = 1;
    private ArrayList<T> datas;
    private CommAdapter adapter;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_search;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        datas = new ArrayList<>();

        // The adapter is built over datas and hands each bind to the subclass's conver.
        adapter = new CommAdapter<T>(getActivity(), datas, getItemLayoutResId()) {
            @Override
            public void convert(CommViewHolder holder, T data, int type, int position) {
                conver(holder, data, type, position);
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is looked up in datas, which holds the items in display order.
                T t = datas.get(pos);
                BaseSearchFragment.this.onItemClick(t);
            }
        });
        rv_list.setEmptyView(empty_view);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(getLayoutManager());
        // getItemDecoration is called twice here, and the object added is the one from the second
        // call, so overrides should return a consistent decoration.
        if (getItemDecoration() != null) {
            rv_list.addItemDecoration(getItemDecoration());
        }
        refreshLayout.setRefreshHeader(new MyRefreshHeader(getActivity()));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    protected abstract void conver(CommViewHolder holder, T data, int type, int position);

    protected abstract String getQ_type();

    protected abstract void onItemClick(T t);

    protected abstract int getItemLayoutResId();

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
    protected RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }


    // Item type taken from the subclass's generic superclass, used to parse the result list.
    private Class<T> getTClass() {
        try {
            // Reads the type argument of the direct superclass, e.g. CourseInfo.class for
            // SearchCourseFragment. If that superclass is not parameterized, the cast fails and
            // Object.class is returned.
            Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return tClass;
        } catch (Exception e) {
            return (Class<T>) Object.class;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initDataLazy() {
        super.initDataLazy();
        // This first lazy load can run before any keyword is set; loadData then returns without a
        // request.
        refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void refreshData() {
        // Resetting to page 1 makes the response clear the old items before adding the new ones.
        page = 1;
        loadData();
    }

    private void loadData() {
        // A null keyword means no search has happened yet, so no request is sent.
        if (getKeyWord() == null) {
            return;
        }
        String k_w = getKeyWord();
        if (TextUtils.isEmpty(k_w)) {
            k_w = "";
        }
        // Page size is fixed at 20, and the user id is sent as a string.
        OkHttpUtils
                .get()
                .url("https://api.search-service.example/v1/search")
                .addParams("q_type", getQ_type())
                .addParams("kw", k_w)
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListJsonCallBack2(getActivity(), false, false) {
                    @Override
                    public void onResponse(String json, ListObject listinfo, int code, String message) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Only a page-1 response replaces the list; later pages append, e.g. 20
                        // items after page 1 become 40 after page 2.
                        if (page == 1) {
                            datas.clear();
                        }
                        // Whether load-more stays enabled is decided from the list info in each
                        // response.
                        RefreshUtils.setEnableLoadMore(refreshLayout, listinfo);
                        if (!TextUtils.isEmpty(json)) {
                            List<T> list_datas = JsonUtil.toList(json, getTClass());
                            // A null or empty parsed list adds nothing, but the adapter is still
                            // notified, so a fresh page 1 with no hits leaves the list empty.
                            if (list_datas != null && list_datas.size() != 0) {
                                datas.addAll(list_datas);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError e) {
                        rv_list.onError(e);
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Undoes the increment from onLoadMore, e.g. a failed page 3 sets page
                        // back to 2 and the next load-more asks for 3 again; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    public String getKeyWord() {
        return key_word;
    }

    public void setKeyWord(String key_word) {
        this.key_word = key_word;
    }

    /**
     * Null until the first goSearch; an empty string still counts as a keyword and triggers a
     * request.
     */
    private String key_word;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before loading; onError reverses this if the request fails.
        page++;
        loadData();
    }

    public void goSearch(String key_w) {
        setKeyWord(key_w);
        refreshData();
    }


}
