/*
 * Lets the signed-in user edit their profile: nickname, gender, birthday, native place, address,
 * signature and avatar. It runs either as a plain edit or as a step of first-time setup, chosen by
 * the TYPE_EXTRA intent extra. initView fills the form from SystemConfig and adds listeners that
 * set isDataChange on any edit, so leaving with unsaved changes asks first. Picking an avatar
 * opens an image chooser, and onActivityResult uploads the file through OSSHelper and keeps the
 * returned URL. tv_commit checks every field and sends them as JSON, then stores them in
 * SystemConfig, posts UserInfoChangeEvent, updates the Tencent IM profile and leaves through
 * editSuccessFinish.
 */
package com.rennobex.education.activity.user;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.activity.teacher.TeacherAuthActivity;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.bean.ProvinceInfo;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.UserInfoChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.ProvinceUtils;
import com.rennobex.education.util.SoftKeyBoardListener;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 编辑个人信息
 */
public class EditUserInfoActivity extends BaseActivity {
    private static final String TAG = "EditUserInfoActivity";
    /**
     * Intent extra key for the open mode; any value other than TYPE_EDIT, including the -1 default
     * when the extra is absent, runs the setup flow.
     */
    public static final String TYPE_EXTRA = "open_type_extra";
    public static final String USER_ID_EXTRA = "user_id_extra";
    public static final int TYPE_EDIT = 1;
    /**
     * Request code for the image chooser; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_CHOOSE = 1002;

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_jiguan) TextView tv_jiguan;
    @BindView(R.id.tv_birthday) TextView tv_birthday;
    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.rg_type) RadioGroup rg_type;
    @BindView(R.id.rg_sex) RadioGroup rg_sex;
    @BindView(R.id.tv_commit) TextView tv_commit;
    @BindView(R.id.et_nikname) EditText et_nikname;
    @BindView(R.id.et_address) EditText et_address;
    @BindView(R.id.et_personal_signature) EditText et_personal_signature;
    @BindView(R.id.root) LinearLayout root;
    @BindView(R.id.ll_shengfen) LinearLayout ll_shengfen;

    /**
     * Built asynchronously in initJsonData and null until province data arrives, which is why
     * tv_jiguan checks it first.
     */
    OptionsPickerView pickerView;

    /**
     * Parallel lists: options2Items.get(i) holds the second-level names under
     * options1Items.get(i), and the picker indexes both with the same first index.
     */
    private List<ProvinceInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Avatar URL sent on commit. It starts as the stored URL, is replaced after a successful
     * upload, and tv_commit refuses to submit while it is empty.
     */
    private String head_avatar_url;
    /**
     * Created on the first back press that finds unsaved changes, then reused on later ones.
     */
    private Dialog msgDialog ;
    private int open_type;

    /**
     * Shared by the three EditTexts; only afterTextChanged does anything, marking the form as
     * changed.
     */
    private TextWatcher textChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            isDataChange = true;
        }
    };
    /**
     * Set by text edits, gender changes, birthday and native-place picks and avatar uploads;
     * onBackPressed reads it to decide whether to ask before leaving.
     */
    private boolean isDataChange = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_userinfo;
    }

    @Override
    protected void initView() {
        super.initView();
        // Changes the params object in place so the back button sits below the status bar.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
        llp.topMargin = StatusBarUtil.getStatusBarHeight(this);
        // A missing extra yields -1, which takes the setup branch below.
        open_type = getIntent().getIntExtra(TYPE_EXTRA, -1);
        if (open_type == TYPE_EDIT) {
            tv_commit.setText("完成");
            // Edit mode hides the ll_shengfen row; in setup mode it is shown, and rg_type's choice
            // later steers editSuccessFinish.
            ll_shengfen.setVisibility(View.GONE);
        } else {
            tv_commit.setText("下一步");
            ll_shengfen.setVisibility(View.VISIBLE);
        }
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d(TAG, "setListener 输入法打开 height = " + height);
                Log.d(TAG, "输入法打开 keyboardHeight = " + height);
                // Shrinks root to the space above the keyboard so lower fields stay reachable,
                // e.g. a screen height of 2000 and a keyboard of 800 give root a height of 1200.
                root.getLayoutParams().height = getScreenHeight() - height;
                root.requestLayout();
                root.forceLayout();
            }

            @Override
            public void keyBoardHide(int height) {
                Log.d(TAG, "setListener 键盘隐藏 height = " + height);
                Log.d(TAG, "输入法关闭");
                // Restores root to the full screen height once the keyboard closes.
                root.getLayoutParams().height = getScreenHeight();
                root.requestLayout();
                root.forceLayout();
            }
        });

        // Starts loading province data; the picker is built whenever that callback runs,
        // independently of the form filling below.
        initJsonData();
        rg_type.check(R.id.rb_type_normal);
        et_nikname.setText(SystemConfig.getNick_name());
        // Gender code 0 means female and any other stored value shows as male; tv_commit writes
        // back 0 or 1 under the same mapping.
        if (SystemConfig.getGender() == 0) {
            rg_sex.check(R.id.rb_sex_female);
        } else {
            rg_sex.check(R.id.rb_sex_male);
        }
        tv_birthday.setText(SystemConfig.getBirthday());
        tv_jiguan.setText(SystemConfig.getNative_place());
        et_address.setText(SystemConfig.getHome_address());
        et_personal_signature.setText(SystemConfig.getPersonal_signature());
        head_avatar_url = SystemConfig.getUser_head();
        Glide.with(this).load(head_avatar_url)
                .error(R.mipmap.main_head_def)
                .placeholder(R.mipmap.main_head_def).into(iv_head);


        // Listeners are attached only after the setText and check calls above, so filling in
        // stored values does not mark the form as changed.
        et_nikname.addTextChangedListener(textChangeWatcher);
        et_address.addTextChangedListener(textChangeWatcher);
        et_personal_signature.addTextChangedListener(textChangeWatcher);
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isDataChange = true;
            }
        });
    }

    // 获取祖籍信息
    private void initJsonData() {
        ProvinceUtils.getJiGuanInfo(this, new ProvinceUtils.CallBack() {
            @Override
            public void onResult(List<ProvinceInfo> items1, ArrayList<ArrayList<String>> items2, ArrayList<ArrayList<ArrayList<String>>> items3) {
                // Clearing first keeps a repeated callback from appending the same provinces
                // twice.
                options1Items.clear();
                options2Items.clear();
                options1Items.addAll(items1);
                options2Items.addAll(items2);
                pickerView = new OptionsPickerBuilder(EditUserInfoActivity.this, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Joins the first-level name and the second-level name with no separator,
                        // e.g. options1 = 2 and option2 = 5 take item 2's text followed by the
                        // sixth entry of its sub-list; options3 is ignored.
                        String tx = options1Items.get(options1).getPickerViewText() + options2Items.get(options1).get(option2);
                        tv_jiguan.setText(tx);
                        isDataChange = true;
                    }
                }).build();
                // Only two levels are supplied, so the third-level items3 data is not shown.
                pickerView.setPicker(options1Items, options2Items);
            }

            // On error the picker is never built, so tapping the native-place field does nothing.
            @Override
            public void onError(Exception e) {

            }
        });
    }

    @OnClick(R.id.iv_back)
    void iv_back() {
        onBackPressed();
    }

    @OnClick(R.id.tv_birthday)
    void tv_birthday() {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This formatted string is what tv_commit later sends as the birthday.
                tv_birthday.setText(DateUtil.getDateStr(date));
                isDataChange = true;
            }
        }).build();
        // Hides the keyboard so it does not cover the date picker.
        Utils.hideSoftKeyboard(this);
        pvTime.show();
    }

    @Override
    public void onBackPressed() {
        // Only a changed form triggers the dialog; otherwise the default back behaviour runs.
        if(isDataChange) {
            String msg = "您的修改尚未保存，是否继续退出？" ;
            if(msgDialog == null) {
                 // The first button finishes without saving; the second runs tv_commit, which may
                 // still stop on a failed check and leave the screen open.
                 msgDialog = DialogUtil.createMsgDialog(this, msg, "不保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(msgDialog != null && msgDialog.isShowing()) {
                            msgDialog.dismiss();
                        }
                        finish();
                    }
                }, "保存退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(msgDialog != null && msgDialog.isShowing()) {
                            msgDialog.dismiss();
                        }
                        tv_commit();
                    }
                });
            }
            msgDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_jiguan)
    void tv_jiguan() {
        // Taps are ignored until the province data has loaded and the picker exists.
        if (pickerView != null) {
            Utils.hideSoftKeyboard(this);
            pickerView.show();
        }
    }

    @OnClick(R.id.iv_head)
    void iv_head() {
        // The chooser opens only after both storage-write and camera permissions are granted
        // through BaseActivity.request.
        request(new PermissionCallBack() {
            @Override
            public void gotPermissions() {
                ImageUtils.chooseSigleImg(EditUserInfoActivity.this, REQUEST_CODE_CHOOSE, true);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }


    @OnClick(R.id.tv_commit)
    void tv_commit() {
        // Fields are checked in a fixed order: nickname, birthday, native place, address,
        // signature, avatar. The first empty one shows a toast and returns without sending
        // anything.
        String nikname = et_nikname.getText().toString();
        if (TextUtils.isEmpty(nikname)) {
            toastShort("请输入昵称");
            return;
        }
        String birthday = tv_birthday.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            toastShort("请选择出生日期");
            return;
        }
        String jiguan = tv_jiguan.getText().toString();
        if (TextUtils.isEmpty(jiguan)) {
            toastShort("请选择籍贯");
            return;
        }
        String address = et_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            toastShort("请输入详细地址");
            return;
        }

        String signature = et_personal_signature.getText().toString();
        if (TextUtils.isEmpty(signature)) {
            toastShort("请输入个性签名");
            return;
        }

        if(TextUtils.isEmpty(head_avatar_url)) {
            toastShort("请选择头像");
            return;
        }

        // Male (1) is the default and only the female button gives 0, matching how initView reads
        // the stored gender.
        int gender = 1;
        if (rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_female) {
            gender = 0;
        }

        // Sends the whole profile in one request, using the user_id stored in SystemConfig.
        String json = new JsonBuilder().addParams("user_id", SystemConfig.getUser_id()).addParams("nick_name", nikname)
                .addParams("gender", gender).addParams("birthday", birthday).addParams("native_place", jiguan)
                .addParams("home_address", address).addParams("avatar_url", head_avatar_url)
                .addParams("personal_signature", signature)
                .build();
        Log.d(TAG, "json  = " + json);
        OkHttpUtils.put()
                .url("https://api.example/v1/customer/info/modify")
                .requestBody(json)
                .build().execute(new ObjCallBack<String>(EditUserInfoActivity.this) {
            @Override
            public void onResponse(String data, int id, String msg) {
                // Local copies are updated only after the server accepts the change, and the
                // profile is marked complete.
                SystemConfig.setInfo_complete(true);
                SystemConfig.setNick_name(nikname);
                // Recomputed here because the outer gender is assigned twice, so Java does not let
                // the anonymous class capture it; this reads the radio group as it is when the
                // response arrives.
                int gender = 1;
                if (rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_female) {
                    gender = 0;
                }
                SystemConfig.setGender(gender);
                SystemConfig.setBirthday(birthday);
                SystemConfig.setNative_place(jiguan);
                SystemConfig.setHome_address(address);
                SystemConfig.setUser_head(head_avatar_url);
                SystemConfig.setPersonal_signature(signature);
                Log.d(TAG, "data = " + data);
                // Lets other screens refresh the user info they show.
                EventBusUtils.post(new UserInfoChangeEvent());
                // When isIMLogin() is true the IM profile is pushed directly. Otherwise
                // IMUtils.login runs first, and a login error finishes without updating the IM
                // profile.
                if(IMUtils.isIMLogin()) {
                    setImInfo(head_avatar_url , nikname, signature);
                } else {
                    IMUtils.login(new IMUtils.IMLoginCallBack() {
                        @Override
                        public void onError(String error) {
                            editSuccessFinish();
                        }

                        @Override
                        public void onSuccess() {
                            setImInfo(head_avatar_url , nikname, signature);
                        }
                    });
                }
            }

            // Nothing is stored locally and the screen stays open, so the user can retry.
            @Override
            public void onError(HttpError error) {
                // 修改失败
            }
        });
    }

    /**
     * Updates the IM profile with the avatar, nickname and signature; an empty avatar URL leaves
     * the face URL unset. The screen finishes only in onSuccess, while an IM error shows its
     * message and keeps the screen open.
     */
    private void setImInfo(String head_avatar_url, String nikname, String signature) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(head_avatar_url)) {
            info.setFaceUrl(head_avatar_url);
        }
        info.setNickname(nikname);
        info.setSelfSignature(signature);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                toastShort(s);
            }

            @Override
            public void onSuccess() {
                toastShort("修改成功");
                editSuccessFinish();
            }
        });
    }

    /**
     * Picks where to go after a save. Edit mode just finishes. In setup without real-name
     * verification it opens UserAuthActivity, adding is_teacher_auth when the teacher type is
     * checked. With verification done, the teacher type for a non-teacher opens
     * TeacherAuthActivity. Every branch finishes this screen.
     */
    private void editSuccessFinish() {
        if (open_type == TYPE_EDIT) {
            // 编辑
            finish();
        } else {
            if (!SystemConfig.isIs_real_name()) {
                Intent intent = new Intent(this, UserAuthActivity.class);
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_type_teacher) {
                    intent.putExtra("is_teacher_auth", true);
                }
                startActivity(intent);
                finish();
            } else {
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_type_teacher) {
                    // 老师身份认证
                    if (!SystemConfig.isTeacher()) {
                        Intent intent = new Intent(this, TeacherAuthActivity.class);
                        startActivity(intent);
                    }
                }
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE) {
            String path = ImageUtils.onSigleImgActivityResult(data);
            // An empty path means no image came back, so nothing is uploaded.
            if (!TextUtils.isEmpty(path)) {
                OSSHelper.uploadHead(path, new OSSHelper.UplaodCallback() {

                    @Override
                    public void onStart() {
                        Log.d(TAG, "upload  onStart ");
                    }

                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
                        Log.d(TAG, "upload  onProgress :  currentSize  = " + currentSize + "    totalSize =" + totalSize);
                    }

                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result, String url) {
                        Log.d("upload", "upload  onSuccess :  url  = " + url);
                        // The new URL only replaces the one held here; it reaches the server only
                        // when tv_commit runs, and a failed upload keeps the previous avatar.
                        head_avatar_url = url;
                        isDataChange = true;
                        Glide.with(EditUserInfoActivity.this).load(url).placeholder(R.mipmap.main_head_def)
                                .error(R.mipmap.main_head_def).into(iv_head);
                    }

                    @Override
                    public void onFailure(String msg) {
                        Log.d("upload", "upload  onFailure :  msg  = " + msg);
                    }

                    @Override
                    public void uploadTask(OSSAsyncTask ossAsyncTask) {

                    }
                });

                Log.d("Matisse", "mSelected:  path = " + path);
            }
        }
    }

}
