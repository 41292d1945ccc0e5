/*
 * Adds a new student or edits an existing one, depending on whether a student id extra is passed.
 * initView prefills the form either from the signed-in user's stored profile (when adding oneself)
 * or from intent extras (when editing). It then attaches listeners that set isDataChange on later
 * edits. The avatar is picked from images and uploaded through OSSHelper, and the returned URL is
 * kept in avatar_url. tv_commit checks the form and sends a POST for a new student or a PUT for an
 * edit. Back navigation asks for confirmation while isDataChange is set, and each successful save
 * posts a StudentChangeEvent.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.StudentChangeEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.DialogUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.ImageUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.request.RequestCall;

import java.util.Date;

/**
 * 编辑学生
 */
public class EditStudentActivity extends BaseActivity {


  public static final String EXTRA_NAME = "extra_name";
  public static final String EXTRA_SEX = "extra_sex";
  public static final String EXTRA_BIRTHDAY = "extra_birthday";
  public static final String EXTRA_AVATAR_URL = "extra_avatar_url";
  public static final String EXTRA_STUDENT_ID = "extra_student_id";
  /**
   * Read only when no student id is passed.
   */
  public static final String EXTRA_IS_SELF = "extra_is_self";//是否是添加自己

  private static final String TAG = "AddStudentActivity";
  /**
   * Request code that onActivityResult matches to the image picker's result.
   */
  private static final int REQUEST_CODE_CHOOSE = 1001;
  @BindView(R.id.et_name)
  EditText et_name;
  @BindView(R.id.rb_sex_male)
  RadioButton rb_sex_male;
  @BindView(R.id.rb_sex_female)
  RadioButton rb_sex_female;
  @BindView(R.id.rg_sex)
  RadioGroup rg_sex;
  @BindView(R.id.tv_birthday)
  TextView tv_birthday;
  @BindView(R.id.iv_head)
  ImageView iv_head;
  @BindView(R.id.iv_back)
  ImageView iv_back;

  @BindView(R.id.tv_title)
  TextView tv_title;

  private Dialog msgDialog;
  private Dialog saveDialog;

  /**
   * Remote URL of the avatar, taken from the stored profile, the intent or a finished upload;
   * commit refuses to send while it is empty.
   */
  private String avatar_url;//头像地址
  /**
   * -1 means add mode; any other value is sent as student_id and turns the request into an update,
   * see isEdit.
   */
  private long student_id;//如果是编辑则传入id
  private boolean is_self;//是否是添加自己

  @Override
  public int getLayoutResId() {
    return R.layout.activity_edit_student;
  }

  @Override
  protected void initView() {
    super.initView();
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_back.getLayoutParams();
    // Moves the back button down by the status bar height so it sits below the status bar.
    params.topMargin = StatusBarUtil.getStatusBarHeight(this);
    // Male is the default selection before any prefill.
    rg_sex.check(R.id.rb_sex_male);

    student_id = getIntent().getLongExtra(EXTRA_STUDENT_ID, -1);
    if (student_id == -1) {
      //添加
      tv_title.setText("添加新学员");
      is_self = getIntent().getBooleanExtra(EXTRA_IS_SELF, false);
      if (is_self) {
        //添加自己
        avatar_url = SystemConfig.getUser_head();
        Utils.loadAvatar(this, avatar_url, iv_head);
        et_name.setText(SystemConfig.getNick_name());

        int sex = SystemConfig.getGender();
        // Stored gender 0 selects female; any other value selects male.
        if (sex == 0) {
          rg_sex.check(R.id.rb_sex_female);
        } else {
          rg_sex.check(R.id.rb_sex_male);
        }
        tv_birthday.setText(SystemConfig.getBirthday());
      }
    } else {
      tv_title.setText("编辑学员");
      //编辑
      et_name.setText(getIntent().getStringExtra(EXTRA_NAME));
      // A missing sex extra reads as -1 and so falls through to male.
      int sex = getIntent().getIntExtra(EXTRA_SEX, -1);
      if (sex == 0) {
        rg_sex.check(R.id.rb_sex_female);
      } else {
        rg_sex.check(R.id.rb_sex_male);
      }
      tv_birthday.setText(getIntent().getStringExtra(EXTRA_BIRTHDAY));
      avatar_url = getIntent().getStringExtra(EXTRA_AVATAR_URL);
      Glide.with(this).load(avatar_url).error(R.mipmap.main_head_def).placeholder(R.mipmap.main_head_def).into(iv_head);
    }

    // Listeners are added only after the prefill above, so filling the form does not count as a
    // user change.
    et_name.addTextChangedListener(textChangeWatcher);
    rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        isDataChange = true;
      }
    });
  }


  @OnClick(R.id.iv_back)
  void back() {
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    // The confirm dialog is built once and reused on later back presses.
    if (isDataChange) {
      String str = "您的修改尚未保存，是否继续退出？";
      if (saveDialog == null) {
        saveDialog = DialogUtil.createMsgDialog(this, str, "不保存", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (saveDialog != null && saveDialog.isShowing()) {
              saveDialog.dismiss();
            }

            finish();
          }
        }, "保存退出", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (saveDialog != null && saveDialog.isShowing()) {
              saveDialog.dismiss();
            }
            // Saving goes through the normal commit path, so a failed check leaves the screen open
            // with a toast.
            tv_commit();
          }
        });
      }

      saveDialog.show();
    } else {
      super.onBackPressed();
    }

  }

  @OnClick(R.id.tv_birthday)
  void tv_birthday() {
    // A new picker is built on each tap; the chosen date is written into tv_birthday, whose text
    // commit later sends unchanged.
    TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
      @Override
      public void onTimeSelect(Date date, View v) {
        tv_birthday.setText(DateUtil.getDateStr(date));
      }
    }).build();
    // Hides the keyboard first so it does not cover the picker.
    Utils.hideSoftKeyboard(this);
    pvTime.show();
  }

  @OnClick(R.id.iv_head)
  void iv_head() {
    // The image chooser opens only after both storage and camera permissions are granted.
    request(new PermissionCallBack() {
      @Override
      public void gotPermissions() {
        //选择头像
        ImageUtils.chooseSigleImg(EditStudentActivity.this, REQUEST_CODE_CHOOSE,true);
      }
    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
  }

  @OnClick(R.id.tv_commit)
  void tv_commit() {
    String student_name = et_name.getText().toString();
    if (TextUtils.isEmpty(student_name)) {
      toastShort("请输入用户名");
      return;
    }
    String birthday = tv_birthday.getText().toString();
    if (TextUtils.isEmpty(birthday)) {
      toastShort("请选择出生日期");
      return;
    }
    int radioButtonId = rg_sex.getCheckedRadioButtonId();
    // Stays male if neither radio button is checked.
    String gender = "1"; //0：女，1：男
    if (radioButtonId == R.id.rb_sex_male) {//1:男
      gender = "1";
    } else if (radioButtonId == R.id.rb_sex_female) {//0:女
      gender = "0";
    }

    // The avatar is required, so a new student cannot be saved until an upload has succeeded.
    if (TextUtils.isEmpty(avatar_url)) {
      toastShort("请点击上传学员头像");
      return;
    }

    JsonBuilder builder = new JsonBuilder()
        .addParams("user_id", SystemConfig.getUser_id())
        .addParams("student_name", student_name)
        .addParams("gender", gender)
        .addParams("birthday", birthday)
        .addParams("avatar_url", avatar_url);

    // student_id is added only in edit mode; the same isEdit check below picks the HTTP method.
    if (isEdit()) {
      builder.addParams("student_id", student_id);
    }

    String json = builder.build();
    Log.d(TAG, "json  = " + json);
    RequestCall requestCall;
    // Edits are sent with PUT and additions with POST, both carrying the same JSON body.
    if (isEdit()) {
      //编辑
      requestCall = OkHttpUtils
          .put()
          .url("https://api.school.example/v1/student/update")
          .requestBody(json)
          .build();
    } else {

      //添加
      requestCall = OkHttpUtils
          .postString()
          .url("https://api.school.example/v1/student/add")
          .content(json)
          .mediaType(Constants.MEDIA_TYPE_JSON)
          .build();
    }
    requestCall
        .execute(new ObjCallBack<String>(this) {
          @Override
          public void onError(HttpError e) {
          }

          @Override
          public void onResponse(String data, int code, String message) {
            Log.d(TAG, "data = " + data);
            // Posted for both adds and edits, before any dialog or finish.
            EventBusUtils.post(new StudentChangeEvent());
            if (isEdit()) {
              // After an edit, the server's message is shown and the screen closes.
              toastShort(message);
              finish();
            } else {
              // After an add, the user can either clear the form for another student or finish.
              msgDialog = DialogUtil.createMsgDialog(EditStudentActivity.this, "添加成功", "继续添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  msgDialog.dismiss();
                  // Resets the form; the setText and check calls below fire the change listeners,
                  // so isDataChange has to be cleared last.
                  avatar_url = "";
                  iv_head.setImageResource(R.mipmap.main_head_def);
                  et_name.setText("");
                  rg_sex.check(R.id.rb_sex_male);
                  tv_birthday.setText("");
                  isDataChange = false;
                }
              }, "完成", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  msgDialog.dismiss();
                  finish();
                }
              });
              msgDialog.show();
            }
          }
        });
  }

  /**
   * Flag for the unsaved-changes prompt. The name watcher, the sex group and a successful avatar
   * upload set it, and only the form reset after an add clears it.
   */
  private boolean isDataChange = false;//数据是否有改变

  private TextWatcher textChangeWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Any edit to the name marks the form as changed, even if the text ends up the same.
      isDataChange = true;
    }
  };


  private boolean isEdit() {
    return student_id != -1;
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Ignores cancelled picks and results for other request codes.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_CHOOSE) {
        String  path =    ImageUtils.onSigleImgActivityResult(data);
        // An empty path means nothing usable came back, so no upload starts.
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
            public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String url) {
              Log.d("upload", "upload  onSuccess :  url  = " + url);
              // The uploaded URL replaces the avatar and marks the form as changed, so pressing
              // back now prompts before leaving.
              avatar_url = url;
              isDataChange = true;
              Glide.with(EditStudentActivity.this).load(url).placeholder(R.mipmap.main_head_def).error(R.mipmap.main_head_def).into(iv_head);
            }

            @Override
            public void onFailure(String msg) {
              // Upload failure is only logged; avatar_url keeps its previous value.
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
}
