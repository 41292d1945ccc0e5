/*
 * Shows the profile of the user whose id arrives in the intent, fetched from the server on every
 * onResume so edits made elsewhere show on return. If that id matches the logged-in user, an edit
 * action and a student-info entry appear. The teacher entry appears only when the response marks
 * the user as a teacher. mData holds the last response, and the avatar and teacher taps do nothing
 * until it is loaded.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.activity.teacher.TeacherDetailInfoActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserHomeInfo;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

public class UserDetailInfoActivity extends BaseTitleActivity {

    /**
     * Intent extra key for the id of the user to show. If it is missing, the id is -1.
     */
    public static final String USER_ID_EXTRA = "user_id_extra";
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_dd_id)
    TextView tv_dd_id;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_follow_num)
    TextView tv_follow_num;
    @BindView(R.id.tv_friend_num)
    TextView tv_friend_num;
    @BindView(R.id.tv_real_name)
    TextView tv_real_name;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.tv_jiguan)
    TextView tv_jiguan;
    @BindView(R.id.tv_dd_age)
    TextView tv_dd_age;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_personal_signature)
    TextView tv_personal_signature;
    @BindView(R.id.tv_xueyuan_info)
    TextView tv_xueyuan_info;
    @BindView(R.id.tv_teacher_info)
    TextView tv_teacher_info;

    /**
     * Null until the first response arrives. The click handlers return early while it is null.
     */
    private UserHomeInfo mData;
    private int user_id;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_info_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        user_id = getIntent().getIntExtra(USER_ID_EXTRA, -1);
        ll_title.setBackgroundColor(Color.WHITE);
        // Own profile only: the title bar's right text becomes an edit button that opens
        // EditUserInfoActivity.
        if (user_id == SystemConfig.getUser_id()) {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("编辑");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserDetailInfoActivity.this, EditUserInfoActivity.class);
                    intent.putExtra("open_type_extra", 1);
                    startActivity(intent);
                }
            });
        } else {
            // For other users the right text is hidden and cleared.
            tv_right.setVisibility(View.GONE);
            tv_right.setText("");
        }

    }

    @OnClick(R.id.iv_head)
    void openHead() {
        // Taps are ignored before data loads or when the user has no avatar URL.
        if (mData == null) {
            return;
        }
        if (TextUtils.isEmpty(mData.getAvatar_url())) {
            return;
        }
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("img_url", mData.getAvatar_url());
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Fetched in onResume rather than once, so coming back from the editor shows the updated
        // values.
        OkHttpUtils.get().url("https://api.app-backend.example/v1/customer/home").addParams("user_id", String.valueOf(user_id))
                .build().execute(new ObjCallBack<UserHomeInfo>(this, false, false) {
            @Override
            public void onResponse(UserHomeInfo data, int errno, String errmsg) {
                // A null response leaves whatever was shown before.
                if (data != null) {
                    setData(data);
                }
            }

            @Override
            public void onError(HttpError e) {

            }
        });
    }

    private void setData(UserHomeInfo data) {
        if (data == null) {
            return;
        }
        mData = data;
        // The student-info entry is shown only on the user's own profile.
        if (user_id == SystemConfig.getUser_id()) {
            tv_xueyuan_info.setVisibility(View.VISIBLE);
        } else {
            tv_xueyuan_info.setVisibility(View.GONE);
        }
        if (data.isIs_teacher()) {
            tv_teacher_info.setVisibility(View.VISIBLE);
        } else {
            tv_teacher_info.setVisibility(View.GONE);
        }
        // The default head image is shown both while loading and when loading fails.
        Glide.with(this).load(data.getAvatar_url()).placeholder(R.mipmap.main_head_def).error(R.mipmap.main_head_def).into(iv_head);
        tv_name.setText(data.getNick_name());
        tv_dd_id.setText(String.format("哆点账号：%s", data.getDd_id()));
        tv_real_name.setText(String.format("姓名：%s", data.getReal_name()));
        // Gender 0 shows 女; any other value shows 男, so 1 and 2 both read 男.
        String sex = "男";
        if (data.getGender() == 0) {
            sex = "女";
        }
        tv_sex.setText(String.format("性别：%s", sex));
        tv_birthday.setText(String.format("生日：%s", data.getBirthday()));
        tv_dd_age.setText(String.format("哆龄：%s", String.valueOf(data.getDage())));
        tv_jiguan.setText(String.format("籍贯：%s", data.getNative_place()));
        // The phone number passes through Utils.hidePhone before display.
        tv_phone.setText(String.format("电话：%s", Utils.hidePhone(data.getPhone_number())));
        tv_personal_signature.setText(String.format("签名：%s", data.getPersonal_signature()));
        tv_fans_num.setText(String.valueOf(data.getFans_num()));
        tv_follow_num.setText(String.valueOf(data.getFollow_num()));
        tv_friend_num.setText(String.valueOf(data.getFriends_num()));
    }

    @OnClick(R.id.tv_xueyuan_info)
    void xueyuanInfo() {
        // If SystemConfig reports the profile as complete, the student list opens; otherwise the
        // profile editor opens instead.
        if (SystemConfig.isInfo_complete()) {
            Intent intent = new Intent(this, StudentsListActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, EditUserInfoActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_teacher_info)
    void tv_teacher_info() {
        // Does nothing until data is loaded, and does nothing for a user who is not a teacher.
        if (mData == null) {
            return;
        }
        if (!mData.isIs_teacher()) {
            return;
        }
        Intent intent = new Intent(this, TeacherDetailInfoActivity.class);
        // Passes the shown user's id along with the teacher id from the response.
        intent.putExtra("user_id_extra", user_id);
        intent.putExtra("teacher_id_extra", mData.getTeacher_id());
        startActivity(intent);
    }
}
