/*
 * Shows a paged list of evaluation entries for one user id, with loading and paging left to
 * BaseListFragment. The id travels through the fragment arguments, is restored in onCreate, and
 * becomes the only request parameter. conver then fills each row with avatar, name, text, score,
 * time and a badge. Tapping a row's avatar opens UserInfoActivity for the user who wrote that
 * entry.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.TeacherPingjiaInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class EvaluateFragment extends BaseListFragment<TeacherPingjiaInfo> {

    private int user_id;

    /**
     * The no-argument constructor lets the system re-create the fragment, and onCreate then
     * restores user_id from the arguments.
     */
    public EvaluateFragment() {
    }

    /**
     * Stores the id in the arguments bundle as well as the field, so the value survives when the
     * fragment is re-created through the empty constructor.
     */
    public EvaluateFragment(int user_id) {
        this.user_id = user_id;
        Bundle args = new Bundle();
        args.putInt("user_id", user_id);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments to have been set, as the one-argument constructor does; if the bundle
        // lacks the key, getInt returns 0.
        user_id = getArguments().getInt("user_id");
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.edu-platform.example/v1/comment/teacher";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String,String> params = new LinkedHashMap<String,String>();
        params.put("user_id", String.valueOf(user_id));
        return params;
    }

    @Override
    protected void onItemClick(int pos, TeacherPingjiaInfo teacherPingjiaInfo) {

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_pingjia;
    }

    @Override
    protected void conver(CommViewHolder holder, final TeacherPingjiaInfo data, int type, int position) {
        holder.loadImg(R.id.iv_head, data.getAvatar_url());
        holder.setText(R.id.tv_name, data.getNick_name());
        holder.setText(R.id.tv_desc, data.getContent());
        holder.setText(R.id.tv_score, data.getScore());
        holder.setText(R.id.tv_create_time, data.getCreate_time());
        // Holders are reused for other rows, so the listener is replaced on every bind and each
        // click reads the data of the row now shown.
        holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_id_extra", data.getUser_id());
                startActivity(intent);
            }
        });
        // Hides the badge first, then lets is_sign win over is_vip; for example, a row with both
        // flags set shows the diamond, not the VIP icon.
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        iv_icon.setVisibility(View.GONE);
        if(data.isIs_sign()){
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.mipmap.diamond);
        }else if(data.isIs_vip()){
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(R.mipmap.is_vip);
        }else{
            iv_icon.setVisibility(View.GONE);
        }
    }
}
