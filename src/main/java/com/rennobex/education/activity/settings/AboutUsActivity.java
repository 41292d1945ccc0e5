package com.rennobex.education.activity.settings;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.BuildConfig;
import com.rennobex.education.R;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.util.Utils;

/**
 * 关于我们: the version name and the agreement links.
 */
public class AboutUsActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("关于我们");
        tv_version.setText(String.format("V%s", BuildConfig.VERSION_NAME));
    }

    //用户协议
    @OnClick(R.id.ll_xieyi)
    void ll_xieyi() {
        Utils.openXieyi(this);
    }

    //隐私政策: the same page as the user agreement
    @OnClick(R.id.ll_yinsi)
    void ll_yinsi() {
        Utils.openXieyi(this);
    }
}
