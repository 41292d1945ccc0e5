/*
 * Helpers for the smart refresh layout library. One ends both the refresh and the load-more
 * animations; the others turn load-more on or off depending on whether the last page came back
 * full.
 */
package com.rennobex.education.util;

import com.rennobex.education.http.entity.ListObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class RefreshUtils {

    public static  void stopRefresh(RefreshLayout refreshLayout){
        if(refreshLayout != null){
            // Both finish calls use a 1000 ms delay, and both run even when only one gesture was
            // active.
            refreshLayout.finishRefresh(1000);
            refreshLayout.finishLoadMore(1000);
        }
    }

    /**
     * Treats 20 items as a full page. A list of 20 or more enables load-more; a shorter, empty or
     * null list disables it. refreshLayout must be non-null here.
     */
    public static void setEnableLoadMore(RefreshLayout refreshLayout, List list){
        if(list != null && list.size() >= 20){
            refreshLayout.setEnableLoadMore(true);
        }else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * A null ListObject leaves load-more enabled. A non-null one is judged by its records list.
     */
    public static void setEnableLoadMore(RefreshLayout refreshLayout, ListObject listinfo){
        if(listinfo != null){
            setEnableLoadMore(refreshLayout,listinfo.getRecords());
        }else {
            refreshLayout.setEnableLoadMore(true);
        }

    }

}
