/*
 * Shows teacher search results with avatar, nickname, signature, a signed badge and a follow
 * button, and opens the teacher's profile when a row is tapped. The follow button is hidden on the
 * signed-in user's own entry. Tapping it posts a follow or unfollow request. On success the item's
 * flag is flipped, and the button is repainted only if it still belongs to that item, which is
 * checked through a view tag set during binding.
 */
package com.rennobex.education.activity.search.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.search.bean.TeacherInfo;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

public class SearchTeacherFragment extends BaseSearchFragment<TeacherInfo> {
    @Override
    protected String getQ_type() {
        return "teacher";
    }

    @Override
    protected void conver(CommViewHolder holder, TeacherInfo data, int type, int position) {
        holder.loadAvatar(R.id.iv_image, data.getAvatar_url());
        holder.setText(R.id.tv_name, data.getNick_name());
        holder.setText(R.id.tv_desc, data.getPersonal_signature());

        ImageView iv_is_sign = holder.getView(R.id.iv_is_sign);
        TextView tv_follow = holder.getView(R.id.tv_follow);
        if (data.isIs_sign()) {
            iv_is_sign.setVisibility(View.VISIBLE);
        } else {
            iv_is_sign.setVisibility(View.GONE);
        }

        // There is no follow button on the row for the signed-in user; other rows show the current
        // state, followed on red and not followed on green.
        if (SystemConfig.getUser_id() == data.getUser_id()) {
            tv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.VISIBLE);
            if (data.isIs_follow()) {
                tv_follow.setText("已关注");
                tv_follow.setBackgroundResource(R.drawable.bg_red_4);
            } else {
                tv_follow.setText("+关注");
                tv_follow.setBackgroundResource(R.drawable.bg_green_4);
            }
        }

        // The tag records which item this possibly recycled button now shows; the request callback
        // reads it back before repainting.
        tv_follow.setTag(R.id.tv_follow, data);
        // A new listener is set on every bind, capturing this row's item and button.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(data, tv_follow);
            }
        });
    }

    /**
     * Toggles the follow state on the server; without a login it only opens the login screen and
     * sends nothing.
     */
    private void follow(TeacherInfo data, TextView tv_follow) {
        if (SystemConfig.isLogin()) {
            if (data != null) {
                // is_follow is the requested new state, 1 to follow and 0 to unfollow; for
                // example, an already followed teacher sends 0.
                int is_follow = 0;
                if (data.isIs_follow()) {
                    is_follow = 0;
                } else {
                    is_follow = 1;
                }

                // user_id is the teacher being followed and fans_id is the current user.
                String json = new JsonBuilder().addParams("user_id", data.getUser_id())
                        .addParams("fans_id", SystemConfig.getUser_id())
                        .addParams("is_follow", is_follow)
                        .build();

                Log.d("ceshi", "json  =  " + json);

                OkHttpUtils.postString()
                        .url("https://api.app.example/v1/customer/follow")
                        .content(json)
                        .mediaType(Constants.MEDIA_TYPE_JSON)
                        .build()
                        .execute(new ObjCallBack<String>(getActivity()) {
                            @Override
                            public void onResponse(String obj, int code, String message) {
                                if (data != null) {
                                    // The local flag is flipped on success rather than read from
                                    // the response, whose body is not used.
                                    data.setIs_follow(!data.isIs_follow());
                                    // By the time the reply arrives the button may have been
                                    // rebound to another row, so it is repainted only if its tag
                                    // is still this same object; the toast and the flag change
                                    // happen either way.
                                    boolean bound = tv_follow.getTag(R.id.tv_follow) == data;

                                    if (data.isIs_follow()) {
                                        toastShort("关注成功");
                                        if (bound) {
                                            tv_follow.setText("已关注");
                                            tv_follow.setBackgroundResource(R.drawable.bg_red_4);
                                        }
                                    } else {
                                        toastShort("取消关注");
                                        if (bound) {
                                            tv_follow.setText("+关注");
                                            tv_follow.setBackgroundResource(R.drawable.bg_green_4);
                                        }
                                    }
                                }
                            }

                            // On error the flag and the button stay as they were.
                            @Override
                            public void onError(HttpError e) {

                            }
                        });
            }
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.item_search_teacher;
    }

    @Override
    protected void onItemClick(TeacherInfo teacherInfo) {
        //老师
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // The profile screen receives only the teacher's user id.
        intent.putExtra("user_id_extra", teacherInfo.getUser_id());

        startActivity(intent);
    }
}
