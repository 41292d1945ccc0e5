/*
 * Base fragment that inflates getLayoutResId, binds it and runs the initView and initData hooks in
 * onCreateView, then runs initDataLazy at most once, when the fragment is both prepared and
 * visible. Both onActivityCreated and setUserVisibleHint call lazyLoad, so whichever of the two
 * happens later triggers the load. A fragment outside a pager keeps the default visible hint of
 * true and so loads in onActivityCreated.
 */
package com.rennobex.education.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.rennobex.education.App;

public abstract class BaseFragment extends Fragment {
    public abstract int getLayoutResId();

    /**
     * 标志Fragment是否初始化完毕
     */
    private boolean isPrepared = false;

    /**
     * 标志Fragment第一次可见时有没有进行过数据加载
     */
    private boolean isLazyLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after onCreateView has run, so lazy loading always sees inflated, bound views.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Root view returned from onCreateView, also used as the binding source.
     */
    protected View mBaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init(inflater, container, savedInstanceState);
        mBaseView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, mBaseView);
        initView(mBaseView);
        initData();
        return mBaseView;
    }

    /**
     * @description 设置Fragment可见或者不可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may arrive before the view exists; isPrepared is still false then, which defers
        // the load to onActivityCreated.
        lazyLoad();
    }

    /**
     * @description 懒加载方法
     */
    private void lazyLoad() {
        // isLazyLoaded is never reset, so hiding and showing again, or recreating the view, does
        // not load again within the same fragment instance.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            initDataLazy();
            isLazyLoaded = true;
        }
    }


    /**
     * @description 初始化数据
     */
    protected void initDataLazy() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化布局
     */
    protected void initView(View view) {
    }

    /**
     * 初始化数据
     */
    protected void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    protected void toastShort(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void toastLong(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    protected HttpProxyCacheServer getProxy() {
        return App.getProxy();
    }

}
