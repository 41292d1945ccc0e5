/*
 * Lists the courses a teacher has uploaded, filtered by a course type. It uses BaseListFragment
 * for fetching and paging: it supplies the request URL, a "type" parameter, the row layout and the
 * binding of each row. A DeleteClassEvent received on the main thread reloads the list. A tap on a
 * row opens ClassDetailActivity with that course's type and id.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.event.DeleteClassEvent;
import com.rennobex.education.http.entity.MyUploadClassInfo;
import com.rennobex.education.util.EventBusUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUploadClassFragment extends BaseListFragment<MyUploadClassInfo> {

    /**
     * These values are sent as the "type" request parameter; 0 to 3 are single course types and 4
     * asks for all of them.
     */
    public static final int TYPE_TIYAN_CLASS = 0;
    public static final int TYPE_ONLINE_PUBLIC_CLASS = 1;
    public static final int TYPE_OFFLINE_PUBLIC_CLASS = 2;
    public static final int TYPE_1V1_CLASS = 3;
    public static final int TYPE_ALL = 4;

    /**
     * The filter is restored from the arguments in onCreate, so it survives when the fragment is
     * recreated through the no-argument constructor.
     */
    private int type;

    /**
     * Refreshes the list whenever a course deletion is announced. It runs on the main thread
     * because refreshData touches the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteClassEvent event) {
        refreshData();
    }

    public MyUploadClassFragment() {
    }

    /**
     * The type is also stored in the arguments Bundle, because on recreation the system uses the
     * empty constructor and only the arguments are kept.
     */
    public MyUploadClassFragment(int type){
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs arguments to be set; a fragment built with the empty constructor and given no
        // Bundle has null arguments here.
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Stretches the empty view to fill its parent in both directions; if the view has no
        // layout params yet, it is left as it is.
        ViewGroup.LayoutParams layoutParams = empty_view.getLayoutParams();
        if (layoutParams != null){
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected void conver(CommViewHolder holder, MyUploadClassInfo data, int type, int position) {
        // Only the first cover is shown. A null or empty cover list shows the placeholder.
        if (data.getCover_url() != null && data.getCover_url().size() != 0){
            holder.loadImg(R.id.iv_img, data.getCover_url().get(0).getCover_url());
        } else {
            holder.loadImg(R.id.iv_img, null);
        }
        TextView tv_title = holder.getView(R.id.tv_title);
        holder.setText(R.id.tv_title,data.getTitle());
        // The course type sets both the label and what tv_rongliang shows. Types 0 and 3 show
        // minutes per lesson, 1 shows total minutes and 2 shows student capacity. Any other value
        // gives an empty label and leaves tv_rongliang unchanged.
        String course_type = "";
        if (data.getCourse_type() == 0){
            course_type = "【体验课】";
            holder.setText(R.id.tv_rongliang, String.format("课时：%smin/节", data.getMinute()));
        }else if (data.getCourse_type() == 1){
            course_type = "【线上公开课】";
            holder.setText(R.id.tv_rongliang, String.format("课时：%smin", String.valueOf(data.getMinute())));
        }else if (data.getCourse_type() == 2){
            course_type = "【线下公开课】";
            holder.setText(R.id.tv_rongliang, String.format("课程容量：%s人", String.valueOf(data.getStudent_max())));
        }else if (data.getCourse_type() == 3){
            course_type = "【1V1课程】";
            holder.setText(R.id.tv_rongliang, String.format("课时：%smin/节", data.getMinute()));
        }
        holder.setText(R.id.tv_course_type,course_type);
        holder.setText(R.id.tv_up_time, String.format("上传时间：%s", data.getCreate_time()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_upload_class;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.learning-app.example/v1/course/teacher/list";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        // The fragment's type filter is sent, not the row-level course type used in conver.
        map.put("type", String.valueOf(type));
        return map;
    }

    @Override
    protected void onItemClick(int pos, MyUploadClassInfo myUploadClassInfo) {
        // The detail screen receives the row's own course type and id, so rows in the "all" list
        // open with their real type.
        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
        intent.putExtra("course_type_extra",myUploadClassInfo.getCourse_type());
        intent.putExtra("course_id_extra",myUploadClassInfo.getId());
        startActivity(intent);
    }

    @Override
    protected void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the event bus once the view is set up, so deletion events can reach
        // onMessageEvent.
        super.init(inflater, container, savedInstanceState);
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a fragment that is being
        // torn down.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
