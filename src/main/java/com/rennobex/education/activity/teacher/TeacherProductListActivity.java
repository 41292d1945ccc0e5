/*
 * Shows a tabbed list of teachers for one subject. initView reads the subject id, name and sign
 * flag from the intent and writes a prefixed subject title. initData builds a
 * SignTeacherListPagerAdapter from the same three values and links it to the tab bar. The header
 * buttons open search, call IMUtils.openKeFu, or finish the activity.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennobex.education.R;
import com.rennobex.education.activity.search.SearchActivity;
import com.rennobex.education.adapter.pager.SignTeacherListPagerAdapter;
import com.rennobex.education.base.BaseActivity;
import com.rennobex.education.util.IMUtils;
import com.google.android.material.tabs.TabLayout;

public class TeacherProductListActivity extends BaseActivity {

	/**
	 * 授课科目ID
	 */
	public static final String SUBJECT_ID_KEY = "subject_id_key";

	/**
	 * 签约教师或专业教师
	 */
	public static final String IS_SIGN_KEY = "is_sign_key";

	/**
	 * 授课科目名称
	 */
	public static final String SUBJECT_NAME_KEY = "subject_name_key";

	public static final int IS_SIGN = 1;
	public static final int IS_NOT_SIGN = 0;

	@BindView(R.id.vp_viewpager)
	ViewPager viewPager;
	@BindView(R.id.tab_collect)
	TabLayout tab_collect;

	@BindView(R.id.tv_subject_name)
	TextView tv_subject_name;

	private int subject_id;
	private int is_sign;

	private String subject_name;

	private SignTeacherListPagerAdapter adapter;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_teacher_product_list;
	}

	@Override
	protected void initView() {
		super.initView();
		subject_id = getIntent().getIntExtra(SUBJECT_ID_KEY, -1);
		// A missing flag counts as IS_SIGN, and any value other than IS_SIGN, not only
		// IS_NOT_SIGN, gets the second title prefix; a missing name shows as "null".
		is_sign = getIntent().getIntExtra(IS_SIGN_KEY, IS_SIGN);
		subject_name = getIntent().getStringExtra(SUBJECT_NAME_KEY);
		if (is_sign == IS_SIGN) {
			tv_subject_name.setText(String.format("签约教师-%s", subject_name));
		} else {
			tv_subject_name.setText(String.format("专业教师-%s", subject_name));
		}
	}

	@OnClick(R.id.iv_search)
	void iv_search() {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.iv_kefu)
	void iv_kefu() {
		IMUtils.openKeFu(this);
	}

	@Override
	protected void initData() {
		super.initData();

		// Depends on initView having filled is_sign, subject_id and subject_name before this runs.
		adapter = new SignTeacherListPagerAdapter(getSupportFragmentManager(), is_sign, subject_id, subject_name);
		viewPager.setAdapter(adapter);
		// The limit equals the page count, so every page stays alive: with 3 pages the limit is 3,
		// more than the 2 other pages.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		adapter.notifyDataSetChanged();
		tab_collect.setTabMode(TabLayout.MODE_FIXED);
		// Runs after the adapter is set, so the tabs are built from the adapter's pages;
		// MODE_FIXED gives each tab an equal share of the width.
		tab_collect.setupWithViewPager(viewPager);

	}

	@OnClick(R.id.iv_back)
	void close() {
		finish();
	}

}
