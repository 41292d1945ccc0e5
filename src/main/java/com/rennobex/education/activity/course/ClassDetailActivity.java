/*
 * Shows one course's detail screen and lets the viewer act on it. The course id and type come from
 * the launching Intent, and initData fetches the detail. setData then fills every view and
 * branches on course_type (0 trial, 1 online open class, 2 offline open class, anything else 1v1)
 * to pick the schedule section, the price or duration text and the action button. When the viewer
 * is not the course owner, past open classes for the subject and the first comments are also
 * loaded. Click handlers read the shared detailInfo and do nothing until it has loaded; like,
 * collect and publish toggles flip their local flags only after the server answers.
 */
package com.rennobex.education.activity.course;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.PhotoActivity;
import com.rennobex.education.activity.VideoPlayActivity;
import com.rennobex.education.activity.pay.PayClassPreActivity;
import com.rennobex.education.activity.pay.PayForVipActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.settings.JuBaoActivity;
import com.rennobex.education.activity.teacher.MyTeachPlaneActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.bean.ShareMsg;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.event.DeleteClassEvent;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.BookData;
import com.rennobex.education.http.entity.ClassDetail;
import com.rennobex.education.http.entity.CommentCoursesResult;
import com.rennobex.education.http.entity.PastClassResult;
import com.rennobex.education.http.entity.VipInfo;
import com.rennobex.education.upload.OSSHelper;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.EventBusUtils;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.MediaUtils;
import com.rennobex.education.util.ShareUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.ShareDialog;
import com.rennobex.httplib.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 课程详情
 */
public class ClassDetailActivity extends BaseTitleActivity {

	/**
	 * Intent extra key for the course type. initView reads it with default 0, so a missing extra
	 * shows trial-course labels until the server detail replaces the type.
	 */
	public static final String COURSE_TYPE_EXTRA="course_type_extra";

	/**
	 * Intent extra key for the course id. It defaults to -1 when absent, and the id is placed
	 * directly into request paths and bodies.
	 */
	public static final String COURSE_ID_EXTRA="course_id_extra";

	/**
	 * Starts as the Intent value and is overwritten in setData by the server's course type. Values
	 * 0, 1 and 2 have their own branches; every other value is treated as a 1v1 course.
	 */
	private int course_type;

	/**
	 * Set only from the Intent and never from the response. It is used for the detail, comment,
	 * like, collect, share and status requests, and to drop the current course from the past-class
	 * list.
	 */
	private int course_id;
	@BindView(R.id.iv_cover)
	ImageView iv_cover;

	@BindView(R.id.tv_type_name)
	TextView tv_type_name;//课程类型

	@BindView(R.id.tv_type_name_en)
	TextView tv_type_name_en;//课程类型 英文

	/**
	 * Owner-only button that unpublishes or republishes the course; its text and background follow
	 * detailInfo.isIs_publish().
	 */
	@BindView(R.id.tv_del_class)
	TextView tv_del_class;

	/**
	 * Main action button. refreshCourse_type sets its label, and setData shows it only to
	 * non-owners while the course is published.
	 */
	@BindView(R.id.tv_study_class)
	TextView tv_study_class;

	@BindView(R.id.iv_like)
	ImageView iv_like;

	@BindView(R.id.iv_collect)
	ImageView iv_collect;//收藏 按钮

	@BindView(R.id.tv_class_title)
	TextView tv_class_title;

	@BindView(R.id.tv_class_desc)
	TextView tv_class_desc;

	@BindView(R.id.tv_month)
	TextView tv_month;

	@BindView(R.id.tv_sales_nums)
	TextView tv_sales_nums;

	@BindView(R.id.tv_watch_nums)
	TextView tv_watch_nums;

	@BindView(R.id.tv_score)
	TextView tv_score;

	@BindView(R.id.iv_head)
	ImageView iv_head;

	@BindView(R.id.iv_is_sign2)
	ImageView iv_is_sign2;

	/**
	 * Holds the teaching-feature tags, four per row.
	 */
	@BindView(R.id.gl_layout)
	GridLayout gl_layout;

	@BindView(R.id.iv_is_sign1)
	ImageView iv_is_sign1;

	@BindView(R.id.tv_addr)
	TextView tv_addr;

	@BindView(R.id.tv_keshi)
	TextView tv_keshi;

	@BindView(R.id.tv_price_time)
	TextView tv_price_time;

	@BindView(R.id.ll_teach_plane)
	LinearLayout ll_teach_plane;

	/**
	 * Row of date cells built by addTeachPlane; exactly one cell is highlighted at a time.
	 */
	@BindView(R.id.ll_dates)
	LinearLayout ll_dates;

	/**
	 * Three-column grid of time slots for the currently selected date.
	 */
	@BindView(R.id.gl_time_layout)
	GridLayout gl_time_layout;

	@BindView(R.id.ll_teach_plane_public)
	LinearLayout ll_teach_plane_public;

	/**
	 * Vertical list of fixed booking times, used only for offline open classes.
	 */
	@BindView(R.id.ll_dates_public)
	LinearLayout ll_dates_public;

	@BindView(R.id.ll_wangqi_gongkaike)
	LinearLayout ll_wangqi_gongkaike;
	@BindView(R.id.iv_gongkaike1)
	ImageView iv_gongkaike1;

	@BindView(R.id.iv_gongkaike2)
	ImageView iv_gongkaike2;

	@BindView(R.id.iv_gongkaike3)
	ImageView iv_gongkaike3;


	@BindView(R.id.ll_yonghu_pingjia)
	LinearLayout ll_yonghu_pingjia;

	@BindView(R.id.ll_yonghu_pingjia_content)
	LinearLayout ll_yonghu_pingjia_content;

	/**
	 * Cover thumbnails added by addCoverItem; the first one has no left margin.
	 */
	@BindView(R.id.ll_cover_urls)
	LinearLayout ll_cover_urls;

	/**
	 * Spinner shown while the duration of an online open class video is being measured.
	 */
	@BindView(R.id.pb_time)
	ProgressBar pb_time;

	@BindView(R.id.ll_student_age)
	LinearLayout ll_student_age;

	@BindView(R.id.tv_start_age)
	TextView tv_start_age;

	@BindView(R.id.tv_end_age)
	TextView tv_end_age;

	/**
	 * Past open classes returned for this subject, with the current course removed. Indexes 0 to 2
	 * feed the three image slots and their click handlers.
	 */
	private List<PastClassResult.RecordsBean> mPastClassList;

	/**
	 * Last course detail received. It is null until the first successful response, and most
	 * handlers return early while it is null. Like, collect and publish handlers change its flags
	 * in place after the server responds.
	 */
	private ClassDetail detailInfo;

	/**
	 * Kept so onActivityResult can forward results to the dialog opened by iv_share.
	 */
	private ShareDialog shareDialog;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_class_detail;
	}

	@Override
	protected void initView() {
		super.initView();
		// The extras are read before refreshCourse_type runs, so the initial labels match the
		// requested type before any network data arrives.
		course_type=getIntent().getIntExtra(COURSE_TYPE_EXTRA,0);
		course_id=getIntent().getIntExtra(COURSE_ID_EXTRA,-1);
		setStatusBarColor(Color.parseColor("#F5F5F5"));
		ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
		ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));
		iv_right.setVisibility(View.VISIBLE);
		// Converts 14dp to pixels and uses it as padding on all four sides of the right title
		// icon, which opens customer service.
		int pading=Utils.dip2px(14);
		iv_right.setPadding(pading,pading,pading,pading);
		iv_right.setImageResource(R.mipmap.kefu2);
		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IMUtils.openKeFu(ClassDetailActivity.this);
			}
		});
		refreshCourse_type();
	}

	/**
	 * Maps course_type to the Chinese and English type labels, the action button text and the
	 * visibility of the student-age row. It is called once from initView with the Intent value and
	 * again from setData with the server value. For example, a type of 3 or -1 falls into the last
	 * branch and shows the 1v1 labels.
	 */
	private void refreshCourse_type(){
		if(course_type==0){
			tv_type_name.setText("体验课");
			tv_type_name_en.setText("Experience course");
			tv_study_class.setText("购买课程");
			ll_student_age.setVisibility(View.VISIBLE);
		}else if(course_type==1){
			tv_type_name.setText("线上公开课");
			tv_type_name_en.setText("Online open class");
			tv_study_class.setText("观看课程");
			ll_student_age.setVisibility(View.GONE);
		}else if(course_type==2){
			tv_type_name.setText("线下公开课");
			tv_type_name_en.setText("Offline open class");
			tv_study_class.setText("预约课程");
			ll_student_age.setVisibility(View.GONE);
		}else{
			tv_type_name.setText("1V1课程");
			tv_type_name_en.setText("1v1 course");
			tv_study_class.setText("购买课程");
			ll_student_age.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the offline booking-time list from detailInfo. The list is cleared first so
	 * repeated calls don't add duplicates. It returns after clearing when there is no detail or no
	 * book times, leaving the section empty. Each row is 44dp tall with a 10dp top margin and
	 * reads "date  weekday  start~end".
	 */
	private void addTeachPlanePublic(){
		ll_dates_public.removeAllViews();
		if(detailInfo==null)
			return;
		if(detailInfo.getBook_time()==null)
			return;
		if(detailInfo.getBook_time().size()==0)
			return;
		List<ClassDetail.BookTimeBean> book_time = detailInfo.getBook_time();
		for (int i = 0; i < book_time.size(); i++) {
			ClassDetail.BookTimeBean bookTimeBean = book_time.get(i);

			TextView textView=new TextView(this);
			textView.setGravity(Gravity.CENTER);
			textView.setBackgroundResource(R.drawable.bg_grey_8);
			textView.setTextSize(14);
			textView.setTextColor(Color.parseColor("#666666"));
			textView.setText(String.format("%s  %s  %s~%s",
					bookTimeBean.getBook_date(),
					bookTimeBean.getWeek_day(),
					bookTimeBean.getStart_time(),
					bookTimeBean.getEnd_time()));

			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,Utils.dip2px(44));
			params.topMargin=Utils.dip2px(10);
			ll_dates_public.addView(textView,params);
		}
	}

	/**
	 * Fetches the teacher's weekly booking data and builds one square cell per date. The first
	 * date is selected, and its time slots are shown through setTeachingPlane. The month header is
	 * set to the current month before the empty check, so it appears even when no dates come back.
	 */
	private void addTeachPlane(int teacher_user_id){
		OkHttpUtils.get()
				.url("https://api.course-app.example/v1/time/week/book")
				.addParams("userId",String.valueOf(teacher_user_id))
				.build()
				.execute(new ListCallBack<BookData>(this) {
					@Override
					public void onResponse(List<BookData> datas, int errorCode, String errmsg) {
						ll_dates.removeAllViews();
						String currentTime=DateUtil.getDateStr(System.currentTimeMillis(),"yyyy年MM月");
						tv_month.setText(currentTime);
						if(datas==null || datas.size()==0)
							return;
						int face=Utils.dip2px(7);//每个text 中间空隙
						// Five square cells share the width after 60dp of side space and four
						// gaps. For example, if dip2px gives 21 for 7dp and 180 for 60dp on a
						// 1080px screen, the side is (1080 - 180 - 84) / 5 = 163px.
						int w=(App.getScreenWidth()-Utils.dip2px(60)-face*4)/5;//每个tv宽高
						int h=w;
						// The pattern puts the day of month on the first line and the weekday name
						// on the second, in Chinese. The replace call then swaps the long weekday
						// prefix for its short form.
						SimpleDateFormat df = new SimpleDateFormat("dd\nEEEE", Locale.CHINA);
						for (int i = 0; i < datas.size(); i++) {
							final BookData bookData = datas.get(i);
							long time = DateUtil.getTime(bookData.getBook_date(), "yyyy-MM-dd");
							TextView textView=new TextView(ClassDetailActivity.this);
							textView.setTag(time);
							textView.setGravity(Gravity.CENTER);
							String d=df.format(new Date(time)).replace("星期","周");
							textView.setText(d);
							textView.setTextSize(14);
							LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(w,h);
							// The first cell starts selected, with a green background and white
							// text. The other cells get a left margin, so gaps fall only between
							// cells.
							if(i==0){
								textView.setBackgroundResource(R.drawable.bg_green_8);
								textView.setTextColor(Color.parseColor("#ffffffff"));
							}else{
								params.leftMargin=face;
								textView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
								textView.setTextColor(Color.parseColor("#666666"));
							}
							textView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Every cell is reset to transparent and grey before the
									// tapped cell is highlighted, so exactly one stays selected.
									// The slot grid is then redrawn from the bookData captured for
									// that cell.
									for (int i = 0; i < ll_dates.getChildCount(); i++) {
										TextView y= (TextView) ll_dates.getChildAt(i);
										y.setBackgroundColor(getResources().getColor(android.R.color.transparent));
										y.setTextColor(Color.parseColor("#666666"));
									}
									if(v instanceof TextView){
										TextView t= (TextView) v;
										t.setBackgroundResource(R.drawable.bg_green_8);
										t.setTextColor(Color.parseColor("#ffffffff"));
									}
									setTeachingPlane(bookData);
								}
							});
							ll_dates.addView(textView,params);
						}
						// Shows the first date's slots so the grid matches the cell preselected in
						// the loop.
						if(datas!=null && datas.size()!=0)
							setTeachingPlane(datas.get(0));
					}

					@Override
					public void onError(HttpError error) {

					}

				});
	}

	/**
	 * Opens the report screen with type 0 and the loaded course id; a tap before the detail
	 * arrives does nothing.
	 */
	@OnClick(R.id.tv_tousu_jubao)
	void tv_tousu_jubao(){
		if(detailInfo!=null){
			Intent intent=new Intent(this,JuBaoActivity.class);
			intent.putExtra("type_extra",0);
			intent.putExtra("content_id_extra",detailInfo.getId());
			startActivity(intent);
		}
	}

	/**
	 * Opens the profile of the course owner whose avatar is shown.
	 */
	@OnClick(R.id.iv_head)
	void iv_head(){
		if(detailInfo!=null){
			Intent intent=new Intent(this,UserInfoActivity.class);
			intent.putExtra("user_id_extra",detailInfo.getUser_id());
			startActivity(intent);
		}

	}

	/**
	 * Opens the full past open-class list for the course's subject.
	 */
	@OnClick(R.id.wangqi_gongkaike)
	void wangqi_gongkaike(){
		if(detailInfo!=null) {
			Intent intent = new Intent(this, PastedPublicClassListActivity.class);
			intent.putExtra("subject_id_extra",detailInfo.getSubject_id());
			startActivity(intent);
		}
	}

	/**
	 * Opens all comments for this course. It needs no loaded detail because it uses course_id from
	 * the Intent.
	 */
	@OnClick(R.id.yonghu_pinlun)
	void yonghu_pinlun(){
		Intent intent=new Intent(this,CourseCommentsActivity.class);
		intent.putExtra("course_id_extra",course_id);
		startActivity(intent);
	}

	/**
	 * Rebuilds the slot grid for one date and clears it even when the data is missing. Cells are
	 * 34dp tall, three per row, each with a top gap. Only cells whose index is not a multiple of 3
	 * get a left gap, so for five slots, cells 0 and 3 start their rows flush left.
	 */
	private void setTeachingPlane(BookData bookData) {
		gl_time_layout.removeAllViews();
		if(bookData==null)
			return;
		if(bookData.getTeacher_time_list()==null)
			return;
		if(bookData.getTeacher_time_list().size()==0)
			return;
		List<BookData.TeacherTimeListBean> times = bookData.getTeacher_time_list();
		int face=Utils.dip2px(8);//每个text 中间空隙
		// Three cells fill the width left after 60dp of side space and two 8dp gaps.
		int w=(App.getScreenWidth()-Utils.dip2px(60)-face*2)/3;//每个tv宽高
		int h=Utils.dip2px(34);
		for (int i = 0; i < times.size(); i++) {
			BookData.TeacherTimeListBean teacherTimeListBean = times.get(i);

			TextView textView=new TextView(this);
			textView.setTextSize(12);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.parseColor("#666666"));
			textView.setText(String.format("%s~%s", teacherTimeListBean.getStart_time(), teacherTimeListBean.getEnd_time()));
			textView.setBackgroundResource(R.drawable.bg_grey_10);

			GridLayout.LayoutParams params=new GridLayout.LayoutParams();
			params.width=w;
			params.height=h;
			params.topMargin=face;
			if(i%3!=0){
				params.leftMargin=face;
			}
			gl_time_layout.addView(textView,params);
		}
	}

	/**
	 * Requires login, then asks the server to set the opposite like state: is_like 1 when not yet
	 * liked, 0 to unlike. Only onResponse flips the local flag and icon; onError leaves both
	 * unchanged.
	 */
	@OnClick(R.id.iv_like)
	void iv_like(){
		if(!SystemConfig.isLogin()){
			goLogin();
			return;
		}
		if(detailInfo==null)
			return;
		int status = detailInfo.isIs_like() ? 0 : 1;
		String json = new JsonBuilder()
				.addParams("user_id", SystemConfig.getUser_id())
				.addParams("course_id", course_id)
				.addParams("is_like", status)
				.build();

		Log.d("ceshi","json  =  "+json);
		OkHttpUtils.postString()
				.url("https://api.course-app.example/v1/customer/course/like")
				.content(json)
				.mediaType(Constants.MEDIA_TYPE_JSON)
				.build()
				.execute(new ObjCallBack<String>(this) {
					@Override
					public void onResponse(String str, int errorCode, String errmsg) {
						if(detailInfo!=null){
							detailInfo.setIs_like(!detailInfo.isIs_like());
							if(detailInfo.isIs_like()){
								toastShort("点赞成功");
								iv_like.setImageResource(R.mipmap.detail_likeed);
							}else{
								toastShort("取消点赞");
								iv_like.setImageResource(R.mipmap.detail_like);
							}
						}
					}

					@Override
					public void onError(HttpError error) {
					}
				});
	}

	@OnClick(R.id.iv_collect)
	void iv_collect(){
		if(!SystemConfig.isLogin()){
			goLogin();
			return;
		}
		if(detailInfo==null)
			return;
		// The collect request sends the desired new state as a boolean, while the like request
		// sends an int.
		boolean is_collect = !detailInfo.isIs_collect();
		String json = new JsonBuilder()
				.addParams("user_id", SystemConfig.getUser_id())
				.addParams("course_id", course_id)
				.addParams("is_collect", is_collect)
				.build();

		Log.d("ceshi","json  =  "+json);
		OkHttpUtils.postString()
				.url("https://api.course-app.example/v1/customer/course/collect")
				.content(json)
				.mediaType(Constants.MEDIA_TYPE_JSON)
				.build()
				.execute(new ObjCallBack<String>(this) {
					@Override
					public void onResponse(String str, int errorCode, String errmsg) {
						if(detailInfo!=null){
							detailInfo.setIs_collect(!detailInfo.isIs_collect());
							if(detailInfo.isIs_collect()){
								toastShort("收藏成功");
								iv_collect.setImageResource(R.mipmap.detail_followed);
							}else{
								toastShort("取消收藏");
								iv_collect.setImageResource(R.mipmap.detail_follow);
							}
						}
					}

					@Override
					public void onError(HttpError error) {
					}
				});
	}

	/**
	 * Requires login and a loaded detail, then routes by course_type. Type 0 opens the
	 * trial-purchase page, 1 checks membership before playing, 2 opens the offline reservation
	 * page, and any other type opens the 1v1 purchase page. Each page receives the whole
	 * detailInfo as an extra.
	 */
	@OnClick(R.id.tv_study_class)
	void tv_study_class(){
		if(!SystemConfig.isLogin()){
			goLogin();
			return;
		}
		if(detailInfo==null)
			return;
		if(course_type==0){//去购买页
			Intent intent=new Intent(this,PayClassPreActivity.class);
			intent.putExtra("type_extra",PayClassPreActivity.TYPE_BUY_TIYAN_CLASS);//体验课
			intent.putExtra("class_detail_extra",detailInfo);
			startActivity(intent);
		}else if(course_type==1){//线上公开课,观看课程
			checkReadOnlinePublicClassPermission();
		}else if(course_type==2){//线下公开课
			if(detailInfo!=null){
				Intent intent=new Intent(this,PayClassPreActivity.class);
				intent.putExtra("type_extra",PayClassPreActivity.TYPE_ORDER_OFFLINE_PUBLIC_CLASS);//线下公开课
				intent.putExtra("class_detail_extra",detailInfo);
				startActivity(intent);
			}
		}else{
			Intent intent=new Intent(this,PayClassPreActivity.class);
			intent.putExtra("type_extra",PayClassPreActivity.TYPE_BUY_1V1_CLASS);//1V1课程
			intent.putExtra("class_detail_extra",detailInfo);
			startActivity(intent);
		}
	}

	/**
	 * Requests the viewer's membership. Any successful response allows playback; the VipInfo
	 * content is not inspected. The course video URL is then passed through
	 * OSSHelper.getOssSignUrl, and the player opens with the returned URL. Error code 60000 sends
	 * the viewer to the membership purchase page for this subject, and other errors just show
	 * their message.
	 */
	private void checkReadOnlinePublicClassPermission(){
		OkHttpUtils.get()
				.url("https://api.course-app.example/v1/vip/member")
				.build()
				.execute(new ObjCallBack<VipInfo>(this,false,false) {
					@Override
					public void onResponse(VipInfo vipInfo, int errorCode, String errmsg) {
						if(detailInfo==null)
							return;
						OSSHelper.getOssSignUrl(detailInfo.getCourse_video_url(), new OSSHelper.OssSignUrlCallBack() {
							@Override
							public void onResult(String url) {
								Intent intent=new Intent(ClassDetailActivity.this,VideoPlayActivity.class);
								// The player receives the title, the first cover as thumbnail when
								// one exists, and the signed URL.
								intent.putExtra("video_title_extra",detailInfo.getTitle());

								if(detailInfo.getCover_url()!=null && detailInfo.getCover_url().size()!=0){
									intent.putExtra("video_thumbimage_url_extra",detailInfo.getCover_url().get(0).getCover_url());
								}
								intent.putExtra("video_url_extra",url);
								intent.putExtra("video_type_extra",VideoPlayActivity.VIDEO_TYPE_COURSE);
								startActivity(intent);
							}
						});

					}

					@Override
					public void onError(HttpError error) {
						if(error.getCode()==60000){
							toastShort("请购买公开课会员");
							Intent intent=new Intent(ClassDetailActivity.this, PayForVipActivity.class);
							intent.putExtra("subject_id_key",detailInfo.getSubject_id());
							intent.putExtra("subject_name_key",detailInfo.getSubject_name());
							startActivity(intent);
						}else{
							toastShort(error.getMessage());
						}
					}
				});
	}

	/**
	 * Opens the login and register screen; callers return right after, so the action is not
	 * retried after login.
	 */
	private void goLogin() {
		Intent intent=new Intent(this, LoginAndRegisterActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds the share message from the title, teaching content and first cover image. The share
	 * link is formatted from course_id and today's date string. The dialog is stored for
	 * onActivityResult.
	 */
	@OnClick(R.id.iv_share)
	void iv_share(){
		if(detailInfo!=null){
			ShareMsg shareMsg = new ShareMsg();
			shareMsg.share_title=detailInfo.getTitle();
			shareMsg.share_desc=detailInfo.getTeaching_content();
			List<ClassDetail.CoverUrlBean> cover_url = detailInfo.getCover_url();
			if(cover_url!=null && cover_url.size()!=0){
				shareMsg.share_image_url=cover_url.get(0).getCover_url();
			}
			shareMsg.share_url= String.format("http://share.course-app.example/course/sharing/%s/%s", String.valueOf(course_id),DateUtil.getDateStr(System.currentTimeMillis()));
			shareDialog=ShareUtil.showShare(this,shareMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to the most recent share dialog, if one was created.
		if(shareDialog!=null)
			shareDialog.onActivityResult(requestCode,resultCode,data);
	}

	/**
	 * For the owner, opens their own teaching-schedule screen. For anyone else, opens the
	 * study-time screen with the teacher id, class minutes and is_not_select set to true. Nothing
	 * happens before the detail loads.
	 */
	@OnClick(R.id.teachingPlane)
	void teachingPlane(){
		if(detailInfo!=null){
			if(isMySelf()){
				Intent intent=new Intent(this,MyTeachPlaneActivity.class);
				startActivity(intent);
			}else{
				Intent intent=new Intent(this, ChooseStudyTimeActivity.class);
				intent.putExtra("teacher_user_id_extra",detailInfo.getUser_id());
				intent.putExtra("class_minute_extra",detailInfo.getMinute());
				intent.putExtra("is_not_select",true);
				startActivity(intent);
			}
		}

	}


	@Override
	protected void initData() {
		super.initData();
		// Loads the detail for course_id. setData must run before isMySelf, because isMySelf reads
		// the detailInfo that setData assigns. Past classes and comments load only for non-owners
		// and only when the detail is non-null.
		OkHttpUtils.get()
				.url("https://api.course-app.example/v1/course/detail/id/"+course_id)
				.build()
				.execute(new ObjCallBack<ClassDetail>(this) {
					@Override
					public void onResponse(ClassDetail classDetail, int errorCode, String errmsg) {
						ll_content.setVisibility(View.VISIBLE);
						setData(classDetail);
						if(classDetail!=null && !isMySelf()){
							getWangQiGongKaiKe(classDetail.getSubject_id());
							getKeChengPingLun();
						}
					}

					@Override
					public void onError(HttpError error) {
						// A failed detail request hides the whole content area, leaving only the
						// title bar.
						ll_content.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * True only when a detail is loaded and its user_id equals the logged-in user's id; before
	 * loading, every caller treats the viewer as a non-owner.
	 */
	private boolean isMySelf(){
		return detailInfo!=null && detailInfo.getUser_id()==SystemConfig.getUser_id();
	}

	/**
	 * Requests the first page of comments with three records, shown as a preview.
	 */
	private void getKeChengPingLun(){
		OkHttpUtils.get()
				.url("https://api.course-app.example/v1/comment/courses/id/"+course_id)
				.addParams("page","1")
				.addParams("count","3")
				.build()
				.execute(new ObjCallBack<CommentCoursesResult>(this) {
					@Override
					public void onResponse(CommentCoursesResult pastClass, int errorCode, String errmsg) {
						setKeChengPingLun(pastClass);
					}

					@Override
					public void onError(HttpError error) {

					}
				});
	}

	/**
	 * Clears the old rows and hides the section when there are no records. Otherwise it inflates
	 * one row per record with avatar, nickname, creation time and content, plus a VIP badge that
	 * shows only when is_vip is true.
	 */
	private void setKeChengPingLun(CommentCoursesResult result){
		ll_yonghu_pingjia_content.removeAllViews();
		if(result==null || result.getRecords()==null || result.getRecords().size()==0){
			ll_yonghu_pingjia.setVisibility(View.GONE);
			return;
		}
		ll_yonghu_pingjia.setVisibility(View.VISIBLE);
		List<CommentCoursesResult.RecordsBean> records = result.getRecords();
		for (int i = 0; i < records.size(); i++) {
			CommentCoursesResult.RecordsBean recordsBean = records.get(i);
			View view = View.inflate(this, R.layout.class_detail_yonghu_pingjia_item, null);
			ImageView iv_head = view.findViewById(R.id.iv_head);
			TextView tv_name = view.findViewById(R.id.tv_name);
			TextView tv_create_time = view.findViewById(R.id.tv_create_time);
			TextView tv_desc = view.findViewById(R.id.tv_desc);
			ImageView iv_icon = view.findViewById(R.id.iv_icon);
			iv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			if(recordsBean.isIs_vip()){
				iv_icon.setVisibility(View.VISIBLE);
				iv_icon.setImageResource(R.mipmap.is_vip);
			}else{
				iv_icon.setVisibility(View.GONE);
			}
			Glide.with(this)
					.load(recordsBean.getAvatar_url())
					.placeholder(R.mipmap.img_placeholder)
					.error(R.mipmap.img_placeholder)
					.into(iv_head);

			tv_name.setText(recordsBean.getNick_name());
			tv_create_time.setText(recordsBean.getCreate_time());
			tv_desc.setText(recordsBean.getContent());
			ll_yonghu_pingjia_content.addView(view);
		}
	}

	/**
	 * Requests four past classes for three slots. Because setWangQiGongKaiKe removes the current
	 * course, up to three remain to show.
	 */
	private void getWangQiGongKaiKe(int subjectId){
		OkHttpUtils.get()
				.url("https://api.course-app.example/v1/course/past/class/list")
				.addParams("subjectId",String.valueOf(subjectId))
				.addParams("page","1")
				.addParams("count","4")
				.build()
				.execute(new ObjCallBack<PastClassResult>(this) {
					@Override
					public void onResponse(PastClassResult pastClass, int errorCode, String errmsg) {
						setWangQiGongKaiKe(pastClass);
					}

					@Override
					public void onError(HttpError error) {

					}
				});
	}

	/**
	 * Each slot handler checks the list size before indexing, so tapping an empty slot does
	 * nothing.
	 */
	@OnClick(R.id.iv_gongkaike1)
	void startClass1(){
		if(mPastClassList!=null && mPastClassList.size()>0){
			PastClassResult.RecordsBean bean = mPastClassList.get(0);
			openClassDetail(bean.getCourse_type(),bean.getId());
		}
	}

	@OnClick(R.id.iv_gongkaike2)
	void startClass2(){
		if(mPastClassList!=null && mPastClassList.size()>1){
			PastClassResult.RecordsBean bean = mPastClassList.get(1);
			openClassDetail(bean.getCourse_type(),bean.getId());
		}
	}

	@OnClick(R.id.iv_gongkaike3)
	void startClass3(){
		if(mPastClassList!=null && mPastClassList.size()>2){
			PastClassResult.RecordsBean bean= mPastClassList.get(2);
			openClassDetail(bean.getCourse_type(),bean.getId());
		}
	}

	/**
	 * Opens another instance of this same screen for a different course, passing the type and id
	 * through the two extra keys.
	 */
	private void openClassDetail(int course_type,int course_id){
		Intent intent=new Intent(this,ClassDetailActivity.class);
		intent.putExtra(ClassDetailActivity.COURSE_TYPE_EXTRA,course_type);
		intent.putExtra(ClassDetailActivity.COURSE_ID_EXTRA,course_id);
		startActivity(intent);
	}

	/**
	 * Hides the section when there are no records. Otherwise it stores the list and removes the
	 * first record whose id equals course_id, stopping after one removal so the loop index stays
	 * valid. For example, ids [7, 12, 9, 5] with course_id 12 become [7, 9, 5] and fill all three
	 * slots, while [12] becomes empty and the section is hidden again. Slots beyond the list size
	 * are set INVISIBLE so the remaining images keep their positions.
	 */
	private void setWangQiGongKaiKe(PastClassResult res){
		if(res==null || res.getRecords()==null || res.getRecords().size()==0){
			ll_wangqi_gongkaike.setVisibility(View.GONE);
			return;
		}else{
			//需要删除当前的课程
			ll_wangqi_gongkaike.setVisibility(View.VISIBLE);
			mPastClassList = res.getRecords();
			for (int i = 0; i < mPastClassList.size(); i++) {
				PastClassResult.RecordsBean recordsBean = mPastClassList.get(i);
				int id = recordsBean.getId();
				if(id==course_id){
					mPastClassList.remove(i);
					break;
				}
			}
			if(mPastClassList==null || mPastClassList.size()==0){
				ll_wangqi_gongkaike.setVisibility(View.GONE);
				return;
			}

			if(mPastClassList.size()>0){
				PastClassResult.RecordsBean item = mPastClassList.get(0);
				loadImg(item,iv_gongkaike1);
			}else{
				iv_gongkaike1.setVisibility(View.INVISIBLE);
			}
			if(mPastClassList.size()>1){
				PastClassResult.RecordsBean item = mPastClassList.get(1);
				loadImg(item,iv_gongkaike2);
			}else{
				iv_gongkaike2.setVisibility(View.INVISIBLE);
			}
			if(mPastClassList.size()>2){
				PastClassResult.RecordsBean item = mPastClassList.get(2);
				loadImg(item,iv_gongkaike3);
			}else{
				iv_gongkaike3.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Loads only the first cover of a record; a record without covers leaves the image view
	 * unchanged.
	 */
	private void loadImg(PastClassResult.RecordsBean item,ImageView imageView){
		if(item.getCover_url()!=null && item.getCover_url().size()!=0){
			Glide.with(this)
					.load(item.getCover_url().get(0).getCover_url())
					.placeholder(R.mipmap.img_placeholder)
					.error(R.mipmap.img_placeholder)
					.into(imageView);
		}
	}

	/**
	 * Fills the whole screen from one response. A null response shows a toast and returns before
	 * detailInfo is assigned, so all handlers stay inactive.
	 */
	private void setData(ClassDetail res){
		if(res==null){
			toastShort("课程详情获取失败");
			return;
		}
		detailInfo=res;
		// The server's type replaces the Intent's type, and every later branch in this file uses
		// it.
		course_type=res.getCourse_type();
		refreshCourse_type();
		// The owner sees the publish toggle instead of the action button and sees no past-class or
		// comment sections. Other viewers see the action button only while the course is
		// published.
		if(isMySelf()){
			tv_del_class.setVisibility(View.VISIBLE);
			tv_study_class.setVisibility(View.GONE);
			ll_wangqi_gongkaike.setVisibility(View.GONE);
			ll_yonghu_pingjia.setVisibility(View.GONE);
			if(res.isIs_publish()){
				tv_del_class.setText("下架课程");
				tv_del_class.setBackgroundResource(R.drawable.bg_red_44);
			}else{
				tv_del_class.setText("恢复上架");
				tv_del_class.setBackgroundResource(R.drawable.bt_bg);
			}
		}else{
			tv_del_class.setVisibility(View.GONE);
			if(res.isIs_publish()){
				tv_study_class.setVisibility(View.VISIBLE);
			}else{
				tv_study_class.setVisibility(View.GONE);
			}
			ll_wangqi_gongkaike.setVisibility(View.VISIBLE);
			ll_yonghu_pingjia.setVisibility(View.VISIBLE);
		}

		// The age fields are cleared first. A value such as "3,6" fills the start and end fields
		// with 3 and 6 plus an age suffix. A value with no comma, or an empty one, leaves both
		// blank.
		tv_start_age.setText("");
		tv_end_age.setText("");
		String suitable_age = res.getSuitable_age();
		if(!TextUtils.isEmpty(suitable_age) && suitable_age.contains(",")){
			String[] split = suitable_age.split(",");
			if(split.length>=2){
				tv_start_age.setText(split[0]+"岁");
				tv_end_age.setText(split[1]+"岁");
			}
		}

		// Types 0 and 1v1 fetch the teacher's weekly booking grid, type 2 lists fixed booking
		// times, and type 1 shows neither section.
		if(course_type==0){//体验课
			ll_teach_plane.setVisibility(View.VISIBLE);
			addTeachPlane(res.getUser_id());
			ll_teach_plane_public.setVisibility(View.GONE);
		}else if(course_type==1){//线上公开课
			ll_teach_plane.setVisibility(View.GONE);
			ll_teach_plane_public.setVisibility(View.GONE);
		}else if(course_type==2){//线下公开课
			ll_teach_plane.setVisibility(View.GONE);
			ll_teach_plane_public.setVisibility(View.VISIBLE);
			addTeachPlanePublic();
		}else{
			ll_teach_plane.setVisibility(View.VISIBLE);
			addTeachPlane(res.getUser_id());
			ll_teach_plane_public.setVisibility(View.GONE);
		}

		Glide.with(this)
				.load(res.getTeacher_avatar())
				.placeholder(R.mipmap.main_head_def)
				.error(R.mipmap.main_head_def)
				.into(iv_head);

		// Both certification badges show only when is_sign equals 1; INVISIBLE keeps their layout
		// space otherwise.
		if(res.getIs_sign()==1){//认证导师
			iv_is_sign1.setVisibility(View.VISIBLE);
			iv_is_sign2.setVisibility(View.VISIBLE);
		}else{
			iv_is_sign1.setVisibility(View.INVISIBLE);
			iv_is_sign2.setVisibility(View.INVISIBLE);
		}
		// Thumbnails are cleared and the main cover is reset to the placeholder before loading, so
		// a course without covers does not show the previous image. The first cover becomes the
		// large image, and every cover also gets a thumbnail.
		ll_cover_urls.removeAllViews();
		List<ClassDetail.CoverUrlBean> cover_url = res.getCover_url();
		iv_cover.setImageResource(R.mipmap.img_placeholder);
		if(cover_url!=null && cover_url.size()!=0){
			Glide.with(this)
					.load(res.getCover_url().get(0).getCover_url())
					.placeholder(R.mipmap.img_placeholder)
					.error(R.mipmap.img_placeholder)
					.into(iv_cover);
			for (int i = 0; i < cover_url.size(); i++) {
				addCoverItem(cover_url.get(i));
			}
		}

		// Type 0 and 1v1 show the minutes and the price per session. Type 2 shows the minutes
		// only. Type 1 shows the stored minutes, or, when they are empty, a spinner while the
		// signed video URL is measured and the duration text is filled in.
		if(course_type==0){//体验课
			tv_keshi.setVisibility(View.VISIBLE);
			tv_keshi.setText(String.format("课时%smin",detailInfo.getMinute()));
			tv_price_time.setText(String.format("价格 ¥ %s / 节",String.valueOf(res.getPrice())));
		}else if(course_type==1){
			tv_keshi.setVisibility(View.GONE);
			pb_time.setVisibility(View.GONE);
			if(TextUtils.isEmpty(detailInfo.getMinute())){
				pb_time.setVisibility(View.VISIBLE);
				OSSHelper.getOssSignUrl(res.getCourse_video_url(), new OSSHelper.OssSignUrlCallBack() {
					@Override
					public void onResult(String url) {
						MediaUtils.getMediaDuration(url, new MediaUtils.MediaDurationCallBack() {
							@Override
							public void onResult(long time) {
								pb_time.setVisibility(View.GONE);
								tv_price_time.setText(String.format("课时%smin", DateUtil.getTimeMinuteStr(time)));
							}
						});
					}
				});
			}else{
				tv_price_time.setText(String.format("课时%smin",detailInfo.getMinute()));
			}
		}else if(course_type==2){//线下公开课
			tv_keshi.setVisibility(View.GONE);
			tv_price_time.setText(String.format("课时%smin",detailInfo.getMinute()));
		}else{
			tv_keshi.setVisibility(View.VISIBLE);
			tv_keshi.setText(String.format("课时%smin",detailInfo.getMinute()));
			tv_price_time.setText(String.format("价格 ¥ %s / 节",String.valueOf(res.getPrice())));
		}

		if(res.isIs_like()){
			iv_like.setImageResource(R.mipmap.detail_likeed);
		}else{
			iv_like.setImageResource(R.mipmap.detail_like);
		}

		if(res.isIs_collect()){
			iv_collect.setImageResource(R.mipmap.detail_followed);
		}else{
			iv_collect.setImageResource(R.mipmap.detail_follow);
		}
		tv_class_title.setText(res.getTitle());
		tv_class_desc.setText(res.getTeaching_content());
		tv_sales_nums.setText(String.format("课销量 %s",String.valueOf(res.getSales_nums())));
		tv_watch_nums.setText(String.format("浏览量 %s",String.valueOf(res.getWatch_nums())));
		tv_score.setText(String.format("评分 %s",String.valueOf(res.getScore())));
		tv_addr.setText(res.getTeaching_address());

		// Teaching features are a comma-separated string turned into tags, four per row. Each tag
		// is (screen - 60dp - 3 × 15dp) / 4 wide and 24dp tall. Tags at indexes 0, 4, 8 and so on
		// have no left margin, so for "A,B,C,D,E" the tag E starts the second row flush left.
		gl_layout.removeAllViews();

		String teaching_features = res.getTeaching_features();//教学特点
		if(!TextUtils.isEmpty(teaching_features)){
			String[] split = teaching_features.split(",");
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				TextView textView=new TextView(this);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(10);
				textView.setTextColor(Color.parseColor("#666666"));
				textView.setBackgroundResource(R.drawable.bg_grey_4);
				textView.setText(s);

				GridLayout.LayoutParams params=new GridLayout.LayoutParams();
				int v_space=Utils.dip2px(10);//高度边距
				int h_space=Utils.dip2px(15);//左右边距
				int w=(App.getScreenWidth()-Utils.dip2px(60)-h_space*3)/4;
				params.width=w;
				params.height=Utils.dip2px(24);
				params.topMargin=v_space;
				params.bottomMargin=v_space;
				params.rightMargin=0;
				if(i%4==0){
					params.leftMargin=0;
				}else{
					params.leftMargin=h_space;
				}
				gl_layout.addView(textView,params);
			}
		}
	}

	/**
	 * Inflates one thumbnail. The LayoutParams of ll_root are created when absent, and their side
	 * is set to (screen - 90dp) / 3, giving a square. Every thumbnail after the first gets a 15dp
	 * left margin. Tapping one opens the photo viewer with its URL.
	 */
	private void addCoverItem(ClassDetail.CoverUrlBean coverUrlBean){
		View view=View.inflate(this,R.layout.item_cover_url,null);
		LinearLayout ll_root=view.findViewById(R.id.ll_root);
		ImageView iv_img=view.findViewById(R.id.iv_img);

		LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) ll_root.getLayoutParams();
		if(params==null){
			params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			ll_root.setLayoutParams(params);
		}
		int w=(App.getScreenWidth()-Utils.dip2px(90))/3;
		params.height=w;
		params.width=w;
		if(ll_cover_urls.getChildCount()!=0){
			params.leftMargin=Utils.dip2px(15);
		}
		final String cover_url = coverUrlBean.getCover_url();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ClassDetailActivity.this,PhotoActivity.class);
				intent.putExtra("img_url",cover_url);
				startActivity(intent);
			}
		});
		Glide.with(this)
				.load(cover_url)
				.placeholder(R.mipmap.img_placeholder)
				.error(R.mipmap.img_placeholder)
				.into(iv_img);
		ll_cover_urls.addView(view);
	}

	/**
	 * Tapping the cover plays getVideo_url directly, with no login, membership check or URL
	 * signing. The online open-class path in checkReadOnlinePublicClassPermission plays the signed
	 * getCourse_video_url instead.
	 */
	@OnClick(R.id.iv_cover)
	void playFreeVideo(){
		if(detailInfo==null)
			return;
		Intent intent=new Intent(this,VideoPlayActivity.class);
		intent.putExtra("video_title_extra",detailInfo.getTitle());

		if(detailInfo.getCover_url()!=null && detailInfo.getCover_url().size()!=0){
			intent.putExtra("video_thumbimage_url_extra",detailInfo.getCover_url().get(0).getCover_url());
		}
		intent.putExtra("video_url_extra",detailInfo.getVideo_url());
		intent.putExtra("video_type_extra",VideoPlayActivity.VIDEO_TYPE_COURSE);
		startActivity(intent);
	}


	/**
	 * Owner toggle: sends status 0 to unpublish a published course and 1 to republish it. On
	 * response it shows the server message, posts a DeleteClassEvent through EventBusUtils, then
	 * flips the local publish flag and the button's text and background. Errors leave everything
	 * unchanged.
	 */
	@OnClick(R.id.tv_del_class)
	void delClass(){
		if(detailInfo==null)
			return;
		JsonBuilder builder = new JsonBuilder().addParams("id", course_id);
		if(detailInfo.isIs_publish()){
			builder.addParams("status", 0);
		}else{
			builder.addParams("status", 1);
		}
		String json = builder.build();
		Log.d("ceshi","json  =  "+json);
		OkHttpUtils.postString()
				.url("https://api.course-app.example/v1/course/update/status")
				.content(json)
				.mediaType(Constants.MEDIA_TYPE_JSON)
				.build()
				.execute(new ObjCallBack<String>(this) {
					@Override
					public void onResponse(String str, int errorCode, String errmsg) {
						toastShort(errmsg);
						EventBusUtils.post(new DeleteClassEvent());
						if(detailInfo!=null){
							detailInfo.setIs_publish(!detailInfo.isIs_publish());
							if(detailInfo.isIs_publish()){
								tv_del_class.setText("下架课程");
								tv_del_class.setBackgroundResource(R.drawable.bg_red_44);
							}else{
								tv_del_class.setText("恢复上架");
								tv_del_class.setBackgroundResource(R.drawable.bt_bg);
							}
						}
					}

					@Override
					public void onError(HttpError error) {

					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
