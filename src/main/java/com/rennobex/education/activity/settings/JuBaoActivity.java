/*
 * Shows a complaint form. It reads a type and a content id from the launching intent, fetches the
 * complaint options for that type, and lays them out as tags in a grid that the user can switch on
 * and off. On commit it takes a selected tag and requires non-empty text. It then posts type,
 * content id, the tag's text and the reason as JSON, and on success shows a toast and closes. The
 * option request reads `type`, so it relies on `initView` having already set it.
 */
package com.rennobex.education.activity.settings;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.ComplaintOption;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.Utils;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 举报投诉
 */
public class JuBaoActivity extends BaseTitleActivity {

    /**
     * Type values sent to the server; `TYPE_CLASS` is also the fallback when the intent carries no
     * type.
     */
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_PRODUCT = 1;
    /**
     * Intent extra keys the caller must use to pass the type and the id of the reported content.
     */
    public static final String TYPE_EXTRA = "type_extra";
    public static final String CONTENT_ID_EXTRA = "content_id_extra";

    @BindView(R.id.gl_layout)
    GridLayout gl_layout;
    @BindView(R.id.et_msg)
    EditText et_msg;
    /**
     * Stays null until the option list arrives, and is replaced with a new list on each response.
     */
    private ArrayList<ComplaintOption> tags;
    private int type;
    private int content_id;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ju_bao_tou_su;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("举报投诉");
        type = getIntent().getIntExtra(TYPE_EXTRA, TYPE_CLASS);
        // Defaults to -1 when the caller passes no id, and that -1 is then sent unchanged as
        // `content_id` on commit.
        content_id = getIntent().getIntExtra(CONTENT_ID_EXTRA, -1);
    }

    @Override
    protected void initData() {
        super.initData();
        //获取选项
        OkHttpUtils.get().url("https://api.school-app.example/v1/complaint/option/list")
                .addParams("type", String.valueOf(type))
                .build().execute(new ListCallBack<ComplaintOption>(this) {
            // This handler does nothing, so on failure the grid stays empty and commit stops at
            // the "choose a type" check.
            @Override
            public void onError(HttpError e) {

            }

            @Override
            public void onResponse(List<ComplaintOption> list, int code, String message) {
                // A fresh list per response keeps a repeated load from appending options to
                // earlier ones.
                tags = new ArrayList<>();
                tags.addAll(list);
                setTags();
            }
        });

    }

    private void setTags() {
        // Clearing first lets this run again without leaving duplicate tags in the grid.
        gl_layout.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            ComplaintOption tag = tags.get(i);
            View bord = View.inflate(JuBaoActivity.this, R.layout.up_feed_back_tag, null);
            TextView tv_tag = bord.findViewById(R.id.tv_tag);
            tv_tag.setText(tag.getName());
            tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's selected flag is the only record of the choice; `tv_commit` reads
                    // it back from the grid's children.
                    v.setSelected(!v.isSelected());
                }
            });
            // four tags per row, spaced evenly across the width minus the side padding
            int item_space = Utils.dip2px(8);
            // Example: if the screen is 1080 px wide and dip2px scales by 3, then (1080 - 180 -
            // 3*24) / 4 = 207 px per tag.
            int item_w = (App.getScreenWidth() - Utils.dip2px(30 * 2) - item_space * 3) / 4;
            int item_h = Utils.dip2px(44);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = item_w;
            layoutParams.height = item_h;
            // Only columns 2–4 of each row get the gap, so the three gaps plus four tags fill the
            // width. For example, i = 0, 4 and 8 start flush left, while i = 1, 2 and 3 get 8dp.
            if (i % 4 != 0) {
                layoutParams.leftMargin = item_space;
            }
            gl_layout.addView(bord, layoutParams);

        }

    }

    @OnClick(R.id.tv_commit)
    void tv_commit() {
        TextView tv_tag = null;
        // If several tags are selected, the last one wins; its option is sent with type, content_id
        // and reason.
        for (int i = 0; i < gl_layout.getChildCount(); i++) {
            // The selection is read from the views rather than from `tags`, because tapping
            // changes only the views.
            if (gl_layout.getChildAt(i).findViewById(R.id.tv_tag).isSelected()) {
                tv_tag = gl_layout.getChildAt(i).findViewById(R.id.tv_tag);
            }
        }
        if (tv_tag == null) {
            toastShort("请选择意见类型");
            return;
        }
        String content = et_msg.getText().toString();
        // Only an empty field is rejected; text made only of spaces passes and is sent as the
        // reason.
        if (TextUtils.isEmpty(content)) {
            toastShort("请填写反馈内容");
            return;
        }
        String json = new JsonBuilder()
                .addParams("type", type)
                .addParams("content_id", content_id)
                .addParams("option", tv_tag.getText().toString())
                .addParams("reason", content).build();
        Log.d("ceshi", "json  =  " + json);

        OkHttpUtils.postString().url("https://api.school-app.example/v1/customer/feedback")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON).build().execute(new ObjCallBack<String>(this) {
            @Override
            public void onError(HttpError e) {

            }

            // Only a successful response closes the screen, so after a failure the typed text and
            // selected tags stay in place.
            @Override
            public void onResponse(String obj, int code, String message) {
                toastShort("反馈成功");
                finish();

            }
        });
    }

}
