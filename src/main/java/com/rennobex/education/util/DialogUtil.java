/*
 * Builds dialogs entirely in code from shared helpers. box makes a white, rounded, padded vertical
 * container, and text and button make centred TextViews. transparentWindow clears the window
 * background so only the rounded box shows, and dp converts every size from dp to pixels.
 */
package com.rennobex.education.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Dialogs built in code: a waiting spinner, a message with one or two buttons, a list to pick from.
 * They are returned unshown; the caller shows and dismisses them.
 */
public class DialogUtil {

    public interface ListSelectDialogCallBack {
        void onItemClick(Dialog dialog, int pos);
    }

    public static Dialog createWaitingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = box(context, 24);
        box.addView(new ProgressBar(context));
        dialog.setContentView(box);
        // Not cancelable, so back presses and outside touches leave it open until the caller
        // dismisses it.
        dialog.setCancelable(false);
        transparentWindow(dialog);
        return dialog;
    }

    public static Dialog createMsgDialog(Context context, String msg, String leftText, View.OnClickListener left,
                                         String rightText, View.OnClickListener right) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = box(context, 20);
        TextView tv_msg = text(context, msg, Color.parseColor("#333333"));
        tv_msg.setPadding(0, dp(context, 10), 0, dp(context, 20));
        box.addView(tv_msg);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, leftText, left));
        // With a null rightText only the left button is added, and its weight of 1 makes it span
        // the whole 260 dp row.
        if (rightText != null) buttons.addView(button(context, rightText, right));
        box.addView(buttons, new LinearLayout.LayoutParams(dp(context, 260), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(box);
        transparentWindow(dialog);
        return dialog;
    }

    public static Dialog createListSelectDialog(Context context, List<String> items, ListSelectDialogCallBack callBack) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = box(context, 10);
        for (int i = 0; i < items.size(); i++) {
            final int pos = i;
            TextView item = text(context, items.get(i), Color.parseColor("#333333"));
            item.setPadding(dp(context, 40), dp(context, 14), dp(context, 40), dp(context, 14));
            // The click does not dismiss the dialog; the callback receives the dialog and the
            // item's index and decides.
            item.setOnClickListener(v -> callBack.onItemClick(dialog, pos));
            box.addView(item);
        }
        dialog.setContentView(box);
        transparentWindow(dialog);
        return dialog;
    }

    private static LinearLayout box(Context context, int paddingDp) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int p = dp(context, paddingDp);
        box.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 10));
        box.setBackground(bg);
        return box;
    }

    private static TextView text(Context context, String s, int color) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private static TextView button(Context context, String s, View.OnClickListener l) {
        // Button text uses the pink ARGB colour, while message and list text use dark grey.
        TextView tv = text(context, s, Color.parseColor("#ffff6a8d"));
        tv.setPadding(0, dp(context, 10), 0, dp(context, 4));
        tv.setOnClickListener(l);
        // Zero width with weight 1 splits the row evenly, so two buttons each take half.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private static void transparentWindow(Dialog dialog) {
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private static int dp(Context context, int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
