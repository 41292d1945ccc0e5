/*
 * Stateless static helpers used across the UI. They convert between dp and px using the display
 * density and turn course-type and order-status codes into labels. They also mask phone numbers
 * and teacher names, round and format money to two decimals, load images through Glide with fixed
 * placeholders, show and hide the soft keyboard, and open the dialer or a web page. The class
 * holds no fields, so the methods share no state; several read resources through App.getContext().
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.WebActivity;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.entity.AppConfigInfo;
import com.rennobex.education.view.StaggeredDividerItemDecoration;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 说明：工具
 */
public class Utils {


    /*
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px (float dpValue) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip (float pxValue) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5 = 10.68, so 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isMobileNO (String mobiles) {


        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }

        // Only the length is checked, so any 11-character string passes, digits or not.
        if (mobiles.length() == 11) {
            return true;
        }

        return false;
    }

    /**
     * 获得一个UUID
     *
     * @return String UUID
     */
    public static String getUUID () {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }


    public static String getPath (Uri uri) {
        return FileUtils.getPath(App.getContext(), uri);
    }


    //0.体验课    1.线上公开课    2.线下公开课   3.一对一
    public static String getCourse_type (int course_type) {
        // Codes outside 0–3 produce an empty string.
        String type = "";
        if (course_type == 0) {
            type = "体验课";
        } else if (course_type == 1) {
            type = "线上公开课";
        } else if (course_type == 2) {
            type = "线下公开课";
        } else if (course_type == 3) {
            type = "1V1";
        }
        return type;
    }


    public static void loadAvatar (Context context, String avatar_url, ImageView iv_head) {
        // The same default head image serves as both the loading placeholder and the failure
        // image.
        Glide.with(context).load(avatar_url).placeholder(R.mipmap.main_head_def).error(R.mipmap.main_head_def).into(iv_head);
    }

    public static void loadImg (Context context, String img_url, ImageView iv) {
        Glide.with(context).load(img_url).placeholder(R.mipmap.img_placeholder).error(R.mipmap.img_placeholder).into(iv);
    }


    /**
     * 拨打客服
     *
     * @param activity
     */
    public static void callService (final Activity activity) {
        // The dialer opens only after the app config arrives; a config error is silently ignored,
        // so nothing happens.
        SystemConfig.getAppConfig(activity, new SystemConfig.AppConfigCallBack() {
            @Override
            public void onResult (AppConfigInfo conf) {
                String telephone = conf.getCustomer_service_tel();
                // ACTION_DIAL only fills in the dialer and needs no call permission; the user
                // still has to press call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone));
                // 跳转之前，将FLAG设置一下
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 跳转到拨号
                activity.startActivity(intent);
            }

            @Override
            public void onError (String error) {

            }
        });

    }


    /**
     * 关闭键盘事件
     */
    public static void hideSoftKeyboard (Activity activity) {
        View view = activity.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public static void hideSoftKeyboard (Context context, View... views) {
        ArrayList<View> list = new ArrayList<>();
        for (View v : views) {
            list.add(v);
        }
        hideSoftKeyboard(context, list);
    }


    public static void hideSoftKeyboard (Context context, List<View> views) {
        // A null list is ignored; each view in the list is hidden through its own window token.
        if (views == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View v : views) {
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 打开键盘事件
     */
    public static void showSoftInputFromWindow (Activity activity, EditText editText) {
        // The view is made focusable before requestFocus, since focus cannot go to a view that is
        // not focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * 订单状态  1待支付 2已支付  3退款 4取消 5改期  6待评论  7已评论
     *
     * @param order_status
     * @return
     */
    public static String getOrderStatus (int order_status) {
        // Every value other than 1–6, including 0 and unknown codes, falls through to the last
        // label.
        if (order_status == 1) {
            return "待支付";
        } else if (order_status == 2) {
            return "已支付";
        } else if (order_status == 3) {
            return "已退款";
        } else if (order_status == 4) {
            return "已取消";
        } else if (order_status == 5) {
            return "已更改";
        } else if (order_status == 6) {
            return "待评价";
        } else {
            return "已评价";
        }
    }


    /**
     * 隐藏电话中间四位
     *
     * @param phone
     * @return
     */
    public static String hidePhone (String phone) {
        // Masks digits 4–7 of each 11-digit run, for example "13812345678" becomes "138****5678";
        // a string without such a run is returned unchanged.
        String phoneNumber = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return phoneNumber;
    }


    public static String hideTeacherName (String teacher_name) {
        if (TextUtils.isEmpty(teacher_name)) {
            // Null or empty names are returned as they are; otherwise only the first character is
            // kept.
            return teacher_name;
        }
        String n = teacher_name.substring(0, 1);
        return n + "老师";
    }



    //对小数点后两位进行四舍五入
    public static double siSheWuRu2 (double value) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 is read as "2.675" and rounds
        // half-up to 2.68.
        double f1 = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }

    //格式化两位小数点
    public static String valueOf (double value) {
        // The pattern always gives two decimals and at least one integer digit: 5 gives "5.00" and
        // 0.5 gives "0.50". DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(value);
        return dd;
    }

    public static String siSheWuRu (double value) {
        // Rounding half-up first means the half-even formatter has nothing left to round, so 0.125
        // becomes 0.13 and then "0.13".
        double siSheWuRu2 = siSheWuRu2(value);
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(siSheWuRu2);
        return dd;
    }


    public static void openXieyi (Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", "https://share.example/agreement");
        activity.startActivity(intent);
    }

    /**
     * RecyclerView 两列
     * @return
     */
    public static RecyclerView.ItemDecoration getProductDecor (){
        RecyclerView.ItemDecoration itemDecoration = new StaggeredDividerItemDecoration(Constants.IMG_MARGIN_MID, Constants.IMG_MARGIN_MID,Constants.IMG_MARGIN_LEFT, Constants.IMG_MARGIN_MID, Constants.IMG_MARGIN_MID,Constants.IMG_MARGIN_RIGHT);
        return itemDecoration;
    }

    /**
     * Pixel size of a loaded image as {width, height}: a bitmap's own size, or the drawable's
     * intrinsic size when it is not a bitmap (an animated image, say).
     */
    public static int[] getImageSize(Drawable image) {
        if (image instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        }
        // Drawables with no intrinsic size report -1 for that dimension.
        return new int[]{image.getIntrinsicWidth(), image.getIntrinsicHeight()};
    }

    /**
     * 设置 产品 drawable  根据 长宽设置高度
     * @param img_width
     * @param img_height
     * @param rl_root
     */
    public static void setProductDecorSize (float img_width, float img_height, View rl_root){
        // Equal width and height count as a tall image.
        if (img_width > img_height) {//宽图
            rl_root.getLayoutParams().height = Constants.IMG_DUANTU_HEIGHT;
        } else {//高图
            rl_root.getLayoutParams().height = Constants.IMG_GAOTU_HEIGHT;
        }
        rl_root.getLayoutParams().width = -1;//设置 match_parent = -1
    }
}
