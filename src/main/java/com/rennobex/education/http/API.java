/*
 * Collects the HTTP endpoint addresses the app calls, as static string constants grouped by
 * feature. Most are built by appending a versioned path to HOST. The two share links are format
 * strings on a separate host, and the app version address is written out in full. Several pairs of
 * constants resolve to exactly the same URL.
 */
package com.rennobex.education.http;

/**
 * Only static constants live here, so the class carries no instance state.
 */
public class API {

    /**
     * HOST ends with a slash, so every path appended to it starts without one; removing that slash
     * would fuse the host and the "v1" segment. The app version address repeats this host as a
     * literal, so changing HOST does not change it.
     */
    public static final String HOST = "https://api.learnhub.example/";
    /**
     * H5分享地址
     */
    public static final String share_course = "http://share.learnhub.example/course/sharing/%s/%s";
    /**
     * Like the course link above, this is a format string with two %s slots for String.format.
     * Both slots must be supplied, or formatting throws.
     */
    public static final String share_teacher = "http://share.learnhub.example/teacher/sharing/%s/%s";


// 应用全局信息
    public static final String app_config = HOST + "v1/config";

    //app 版本信息
    public static final String app_config_version ="https://api.learnhub.example/v1/config/app/version";



//    1.	注册 || 登录
    public static final String register_by_phone = HOST + "v1/customer/register/by/phone";
    /**
     * The phone code login and the captcha login below use different paths, while get_captcha_code
     * is the separate call that sends the captcha.
     */
    public static final String login_by_code = HOST + "v1/customer/login/by/phone";
    public static final String login_by_captcha = HOST + "v1/customer/login/by/captcha";
    public static final String get_captcha_code = HOST + "v1/customer/captcha/send";
    /**
     * Resolves to the same URL as customer_phone_bind_wx further down.
     */
    public static final String phone_bind = HOST + "v1/customer/phone/bind";
    /**
     * Resolves to the same URL as customer_login_by_wx below.
     */
    public static final String login_by_wx = HOST + "v1/customer/login/by/wx";

    public static final String logout = HOST + "v1/customer/logout";

    public static final String  get_customer_info= HOST + "v1/customer/info";

//    2.	用户
    public static final String customer_home = HOST + "v1/customer/home";

    public static final String customer_login_by_wx= HOST + "v1/customer/login/by/wx";

    public static final String customer_info_modify = HOST + "v1/customer/info/modify";

    /**
     * Resolves to the same URL as customer_course_collect below, so the URL alone does not tell
     * listing from collecting apart; the like and production-like pairs that follow share paths
     * the same way.
     */
    public static final String customer_course_collect_list =  HOST + "v1/customer/course/collect";

    public static final String customer_course_collect =  HOST + "v1/customer/course/collect";

    /**
     * Same URL as customer_course_like below.
     */
    public static final String customer_course_like_list = HOST + "v1/customer/course/like";

    public static final String customer_course_like = HOST + "v1/customer/course/like";

    /**
     * Same URL as customer_production_like below.
     */
    public static final String customer_production_like_list =  HOST + "v1/customer/production/like";

    public static final String customer_production_like = HOST + "v1/customer/production/like";

    public static final String  customer_token_refresh= HOST + "v1/customer/token/refresh";

    public static final String  customer_followee_show= HOST + "v1/customer/followee/show";

    public static final String  customer_follow= HOST + "v1/customer/follow";

    public static final String  customer_fans_show= HOST + "v1/customer/fans/show";

    public static final String  teacher_earnings= HOST + "v1/teacher/earnings";

    public static final String  teacher_earnings_cash_apply= HOST + "v1/teacher/earnings/cash/apply";

    public static final String  teacher_earnings_cash_records= HOST + "v1/teacher/earnings/cash/records";

    public static final String  customer_phone_bind_wx= HOST + "v1/customer/phone/bind";

    public static final String  customer_feedback= HOST + "v1/customer/feedback";

    public static final String  production_show= HOST + "v1/production/show";

    public static final String  production_add= HOST + "v1/production/add";

    public static final String  payment_balance_pay= HOST + "v1/payment/balance/pay";

    public static final String  customer_wallet= HOST + "v1/customer/wallet";

    public static final String  customer_real_name= HOST + "v1/customer/real_name";

    public static final String  customer_phone_modify= HOST + "v1/customer/phone/modify";

    public static final String  customer_pwd_modify= HOST + "v1/customer/pwd/modify";

    public static final String  customer_close_account= HOST + "v1/customer/close/account";

    public static final String  update_customer_emergency= HOST + "v1/customer/emergency";


    //    3.	辅导员

    public static final String  teacher_info_get= HOST + "v1/teacher/info/get";

    public static final String  teacher_course_show= HOST + "v1/teacher/course/show";

    public static final String  teacher_search =  HOST + "v1/teacher/search";

    public static final String  teacher_certification_offline=  HOST + "v1/teacher/certification/offline";

    public static final String  teacher_certification_online=  HOST + "v1/teacher/certification/online";

    public static final String  teacher_students=  HOST + "v1/teacher/students";


    //    4.	预约课程
    public static final String  category=  HOST + "v1/category";

    public static final String  course_open_class_list=  HOST + "v1/course/open/class/list";

    public static final String  course_past_class=  HOST + "v1/course/past/class/list";

    /**
     * Ends in "id/", so callers append the id directly; for example, course_detail + 42 gives HOST
     * + "v1/course/detail/id/42". The other constants that end in "id/" work the same way.
     */
    public static final String  course_detail=  HOST + "v1/course/detail/id/";

    public static final String  search=  HOST + "v1/search";

    public static final String  search_hot_keyword=  HOST + "v1/search/hot-keyword";

    public static final String  campus=  HOST + "v1/campus"; //获取校园列表

    public static final String  refund_option_list=  HOST + "v1/refund/option/list";//获取退款理由选项

    public static final String  order_status_list=  HOST + "v1/order/status/list"; //获取订单状态选项

    public static final String  order_finish_list=  HOST + "v1/order/finish/list"; //已完成订单列表

    public static final String  order_teaching_list=  HOST + "v1/order/teaching/list"; //授课中订单列表

    public static final String  order_outlay_records=  HOST + "v1/order/outlay/records"; //支出记录

    public static final String  order_discount_activity=  HOST + "v1/order/discount/activity"; //活动优惠

    /**
     * Despite its customer prefix, this path sits under v1/order like the surrounding order calls.
     */
    public static final String  customer_credit_records=  HOST + "v1/order/credit/records"; //学分记录

    public static final String  order_refund=  HOST + "v1/order/refund"; //申请退款

    /**
     * Needs the refund id appended after the trailing slash.
     */
    public static final String  order_refund_detail=  HOST + "v1/order/refund/id/"; //退款详情

    /**
     * Needs the order id appended after the trailing slash.
     */
    public static final String  order_detail=  HOST + "v1/order/id/"; //订单详情

    public static final String  order_credit=  HOST + "v1/order/credit"; //获取抵扣学分

    public static final String  order_add_time=  HOST + "v1/order/add/time"; //加量

    public static final String  order_purchase_vip_member=  HOST + "v1/order/purchase/vip/member"; //购买VIP会员

    public static final String  order_cancel=  HOST + "v1/order/cancel"; //取消订单

    public static final String  comment_course=  HOST + "v1/comment/course"; //课程评价

    public static final String  comment_teacher=  HOST + "v1/comment/teacher"; //教师评价

    public static final String complaint_option_list = HOST +"v1/complaint/option/list";//投诉原因选项

    /**
     * Needs the course id appended to list that course's comments.
     */
    public static final String  comment_courses=  HOST + "v1/comment/courses/id/"; //查看课程评论

    public static final String  is_vip=  HOST + "v1/vip/member"; //获取是否是VIP

//    5.	课程预约

    public static final String  course_order=  HOST + "v1/order";

    public static final String  payment_pay_order=  HOST + "v1/payment/pay/order";

    public static final String  payment_update_order_status=  HOST + "v1/payment/update/order/status";

    public static final String  student_show=  HOST + "v1/student/show";

    public static final String  student_delete=  HOST + "v1/student/delete";

    public static final String  student_add=  HOST + "v1/student/add";

    public static final String  student_update=  HOST + "v1/student/update";

    public static final String  course_pre_info=  HOST + "v1/course/pre/info";

    public static final String  course_update_status=  HOST + "v1/course/update/status"; //修改课程状态


//    7.	 教师规划

    public static final String  time_student_teacher=  HOST + "v1/time/student/teacher";   //家长获取教师时间

    public static final String  time_student_learn_plan=  HOST + "v1/time/student/learn/plan"; //获取学生学习规划



//   8.	网校上传课程相关

    public static final String  up_time_teacher= HOST + "v1/time/teacher";// 教师时间

    public static final String  up_course= HOST + "v1/course"; // 课程

    public static final String  student_order_learn_list= HOST + "v1/order/learn/list"; //学习订单列表

    public static final String  up_time_booked= HOST + "v1/time/booked"; // 已预约时间



    public static final String  teacher_earnings_records=  HOST + "v1/teacher/earnings/records";//教师收入记录

    public static final String  sts_token=  HOST + "v1/oss/token"; //STS临时签名接口



    /**
     * The path ends in "plane", matching the constant name, and must stay as written for the call
     * to reach it.
     */
    public static final String teacher_teaching_plane =  HOST + "v1/time/teacher/teaching/plane";//获取教师授课计划










    /**
     * Despite its name, this points at the weekly booking path under v1/time.
     */
    public static final String class_detail_booked = HOST + "v1/time/week/book"; //获取课程详情  关于 时间




    /**
     * The teacher course list sits under v1/course, not under v1/teacher.
     */
    public static final String my_upload_class_list = HOST + "v1/course/teacher/list";// 教师的课程列表


}
