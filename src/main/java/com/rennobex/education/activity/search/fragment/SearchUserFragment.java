/*
 * Lists user search results with avatar, nickname, signature, a VIP badge and a follow button, and
 * opens the user's profile when a row is tapped. The follow button is hidden when the row is the
 * signed-in user. Pressing it sends a follow or unfollow request. When the request succeeds, the
 * item's flag is inverted and the button is updated only while its tag still points to that item,
 * because the row may have been recycled.
 */
package com.rennobex.education.activity.search.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.search.bean.UserInfo;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.httplib.OkHttpUtils;

/**
 * 搜索用户
 */
public class SearchUserFragment extends BaseSearchFragment<UserInfo> {
    @Override
    protected String getQ_type() {
        return "user";
    }

    @Override
    protected void conver(CommViewHolder holder, UserInfo data, int type, int position) {
        holder.loadAvatar(R.id.iv_image, data.getAvatar_url());
        holder.setText(R.id.tv_name, data.getNick_name());
        holder.setText(R.id.tv_desc, data.getPersonal_signature());

        ImageView iv_is_vip = holder.getView(R.id.iv_is_vip);
        TextView tv_follow = holder.getView(R.id.tv_follow);
        // The VIP badge is removed from layout with GONE rather than hidden, so the row closes the
        // space.
        if (data.isIs_vip()) {
            iv_is_vip.setVisibility(View.VISIBLE);
        } else {
            iv_is_vip.setVisibility(View.GONE);
        }

        // The follow button is hidden for the signed-in user's own row; otherwise it shows a
        // followed label on red or a follow prompt on green.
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

        // The tag binds the button to the item it currently displays; the follow callback compares
        // against it before touching the view.
        tv_follow.setTag(R.id.tv_follow, data);
        // The listener is replaced on each bind, so a recycled button always acts on its latest
        // item.
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow(data, tv_follow);
            }
        });
    }

    /**
     * Sends a follow toggle for this user; if nobody is logged in it opens the login screen
     * instead.
     */
    private void follow(UserInfo data, TextView tv_follow) {
        if (SystemConfig.isLogin()) {
            if (data != null) {
                // The value sent is the opposite of the current flag, for example 1 when the user
                // is not yet followed.
                int is_follow = 0;
                if (data.isIs_follow()) {
                    is_follow = 0;
                } else {
                    is_follow = 1;
                }

                // user_id is the person being followed and fans_id is the signed-in follower.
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
                                    // The flag is inverted locally after success; the response
                                    // body is ignored.
                                    data.setIs_follow(!data.isIs_follow());

                                    if (data.isIs_follow()) {
                                        toastShort("关注成功");
                                        // The button is repainted only if it still shows this
                                        // item, so a row rebound during the request keeps its new
                                        // item's state; the toast appears regardless.
                                        if (tv_follow.getTag(R.id.tv_follow) == data) {
                                            tv_follow.setText("已关注");
                                            tv_follow.setBackgroundResource(R.drawable.bg_red_4);
                                        }
                                    } else {
                                        toastShort("取消关注");
                                        if (tv_follow.getTag(R.id.tv_follow) == data) {
                                            tv_follow.setText("+关注");
                                            tv_follow.setBackgroundResource(R.drawable.bg_green_4);
                                        }
                                    }
                                }
                            }

                            // A failed request changes neither the flag nor the button.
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
        return R.layout.item_search_user;
    }

    @Override
    protected void onItemClick(UserInfo userInfo) {
        //用户
        Intent intent = new Intent(getActivity(), UserInfoActivity.class);
        // Only the user id is passed to the profile screen.
        intent.putExtra("user_id_extra", userInfo.getUser_id());
        startActivity(intent);
    }
}
