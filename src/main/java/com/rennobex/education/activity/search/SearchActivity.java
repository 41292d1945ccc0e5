/*
 * Runs a search screen with a keyword field, a history panel and four swipeable result pages in a
 * ViewPager with matching tabs. A search starts from the keyboard's search action or from a
 * history entry. goSearch then hides the keyboard and the history panel, records the keyword and
 * passes it to every result fragment, and each fragment runs its own request. Focus on the field
 * shows the history panel and losing focus hides it. The cancel button reads that visibility to
 * choose between closing the screen and reopening the keyboard.
 */
package com.rennobex.education.activity.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.search.fragment.BaseSearchFragment;
import com.rennobex.education.activity.search.fragment.SearchCourseFragment;
import com.rennobex.education.activity.search.fragment.SearchProductionFragment;
import com.rennobex.education.activity.search.fragment.SearchTeacherFragment;
import com.rennobex.education.activity.search.fragment.SearchUserFragment;
import com.rennobex.education.adapter.comm.CommFragmentPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.StatusBarUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.SearchHistoryView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.tab_collect)
    TabLayout tabLayout;
    @BindView(R.id.vp_viewpager)
    ViewPager viewPager;
    @BindView(R.id.search_history_view)
    SearchHistoryView search_history_view;
    @BindView(R.id.et_search_kw)
    EditText et_search_kw;
    @BindView(R.id.tv_search_cancel)
    TextView tv_search_cancel;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_search_kw_clear)
    ImageView iv_search_kw_clear;

    private CommFragmentPagerAdapter adapter;
    /**
     * Kept as a field so goSearch can reach every page; the titles array below follows the same
     * order.
     */
    private ArrayList<BaseSearchFragment> fragments;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // After the base setup, the search bar's top margin is set to the status bar height; the
        // cast requires ll_search to sit inside a LinearLayout.
        super.initView();
        ((LinearLayout.LayoutParams) ll_search.getLayoutParams()).topMargin = StatusBarUtil.getStatusBarHeight(this);

        fragments = new ArrayList<>();
        fragments.add(new SearchCourseFragment());
        fragments.add(new SearchTeacherFragment());
        fragments.add(new SearchUserFragment());
        fragments.add(new SearchProductionFragment());

        // Tab titles, listed in the same order as the fragments above.
        String[] titles = {"课程", "教师", "用户", "作品"};

        adapter = new CommFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The limit equals the page count of 4, so no result page is torn down while swiping and
        // each keeps its loaded list.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        adapter.notifyDataSetChanged();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // The panel starts visible, so pressing cancel before any search closes the screen.
        search_history_view.setVisibility(View.VISIBLE);
        search_history_view.setOnHistoryClickListener(new SearchHistoryView.OnHistoryClickListener() {
            @Override
            public void onClick(String key_w) {
                // The chosen entry is written into the field first, so the field shows the keyword
                // the result pages load.
                et_search_kw.setText(key_w);
                goSearch(key_w);
            }
        });

        et_search_kw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // History is shown only while the field has focus; goSearch removes focus, which
                // hides it through this listener as well.
                if (hasFocus) {
                    search_history_view.setVisibility(View.VISIBLE);
                } else {
                    search_history_view.setVisibility(View.GONE);
                }
            }
        });
        et_search_kw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; other actions return false and
                // get default handling. An empty field still searches with an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key_w = et_search_kw.getText().toString();
                    goSearch(key_w);
                    return true;
                }
                return false;
            }
        });

        et_search_kw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // The clear icon shows only while the field has text; clear() empties the field,
                // and this watcher then hides the icon again.
                if (TextUtils.isEmpty(s)) {
                    iv_search_kw_clear.setVisibility(View.GONE);
                } else {
                    iv_search_kw_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @OnClick({R.id.tv_search_cancel})
    void search() {
        // A visible history panel means cancel closes the screen; once results are showing, cancel
        // instead reopens the keyboard on the field.
        if (search_history_view.getVisibility() == View.VISIBLE) {
            finish();
        } else {
            Utils.showSoftInputFromWindow(this, et_search_kw);
            String s = et_search_kw.getText().toString();
            // Puts the cursor after the last character, e.g. index 3 for the text "abc".
            et_search_kw.setSelection(s.length());
        }
    }

    @OnClick({R.id.iv_search_kw_clear})
    void clear() {
        // Setting empty text triggers the watcher, which hides the clear icon.
        et_search_kw.setText("");
        Utils.showSoftInputFromWindow(this, et_search_kw);
    }


    private void goSearch(String key_w) {
        Utils.hideSoftKeyboard(this, et_search_kw);
        // Turning focusability off drops the field's focus, which hides the history panel through
        // the focus listener. Turning focusable-in-touch-mode back on also makes the field
        // focusable again, so the next tap refocuses it and shows the history.
        et_search_kw.setFocusable(false);
        et_search_kw.setFocusableInTouchMode(true);
        search_history_view.setVisibility(View.GONE);
        // The keyword goes into history first, then every page reloads from page 1 with it.
        search_history_view.addHistory(key_w);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).goSearch(key_w);
        }
    }
}
