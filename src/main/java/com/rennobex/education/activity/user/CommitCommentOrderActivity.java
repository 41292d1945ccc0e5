/*
 * Lets the user rate a course order, write a review and post it to the server. initView fills the
 * course header from intent extras, turns the title bar's right text into a 发布 (publish) button,
 * and tracks the rating bar. commit checks the score and the text, builds a JSON body and sends
 * it, then closes the screen on success.
 */
package com.rennobex.education.activity.user;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.RatingBar;
import com.rennobex.httplib.OkHttpUtils;

/**
 * 提交评论页面
 */
public class CommitCommentOrderActivity extends BaseTitleActivity {

    /**
     * Intent extra keys through which a caller passes the course shown in the header and the ids
     * sent with the review.
     */
    public static final String CLASS_COVER_IMG = "class_cover_img";
    public static final String CLASS_TITLE = "class_title";
    public static final String CLASS_DESC = "class_desc";
    public static final String CLASS_TYPE = "class_type";
    public static final String ORDER_ID = "order_id";
    public static final String COURSE_ID = "course_id";
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.et_msg)
    EditText et_msg;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;

    /**
     * Score on a ten-point scale, twice the star count; it stays 0 until the bar is first changed.
     */
    private float current_rating; //当前评分
    private int order_id;//订单id
    private int course_id;//课程id

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commit_comment_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("发表评价");
        String class_cover_img = getIntent().getStringExtra(CLASS_COVER_IMG);
        String class_title = getIntent().getStringExtra(CLASS_TITLE);
        String class_desc = getIntent().getStringExtra(CLASS_DESC);
        // Ids default to -1 when the extra is absent, and commit sends them as read.
        int class_type = getIntent().getIntExtra(CLASS_TYPE, -1);
        order_id = getIntent().getIntExtra(ORDER_ID,-1);
        course_id = getIntent().getIntExtra(COURSE_ID,-1);
        Utils.loadImg(this, class_cover_img, iv_cover);
        tv_title.setText(class_title);
        // Wraps the course type label in 【】 brackets.
        tv_type.setText(String.format("【%s】", Utils.getCourse_type(class_type)));
        tv_desc.setText(class_desc);

        // tv_right is an inherited title-bar view, styled here as a padded green publish button.
        tv_right.setText("发布");
        tv_right.setTextSize(14);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(Color.WHITE);
        tv_right.setBackgroundResource(R.drawable.bg_green_4);
        tv_right.setPadding(Utils.dip2px(10), Utils.dip2px(5), Utils.dip2px(10), Utils.dip2px(5));
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Doubles the star count: 3.5 stars gives 7.0, shown as 7.0分.
                current_rating = RatingCount * 2;
                tv_score.setText(String.format("%s分", String.valueOf(current_rating)));
            }
        });
    }


    private void commit() {
        // Blocks submission until a positive rating is chosen.
        if (current_rating <= 0) {
            toastShort("请评分");
            return;
        }
        String msg = et_msg.getText().toString();
        if (TextUtils.isEmpty(msg)) {
            toastShort("请填写评价内容");
            return;
        }
        // The body carries order_id, course_id, the doubled score and the review text.
        String json = new JsonBuilder()
                .addParams("order_id", order_id)
                .addParams("course_id", course_id)
                .addParams("score", current_rating)
                .addParams("content", msg)
                .build();

        OkHttpUtils
                .postString()
                .url("https://api.school.example/v1/comment/course")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(this) {
                    // This override does nothing on failure, so the screen stays open with the
                    // input intact.
                    @Override
                    public void onError(HttpError e) {
                    }

                    @Override
                    public void onResponse(String s, int code, String message) {
                        // On success a toast is shown and the screen closes.
                        toastShort("成功");
                        finish();
                    }
                });
    }
}
