/*
 * Holds one user's session and profile: access and refresh tokens with their expirations, ids,
 * personal details, role flags, experience values and social counts. It is kept as plain fields
 * with getters and setters and no logic, so unset strings are null, numbers are 0 and flags are
 * false. Tokens and personal data are ordinary Strings returned exactly as stored.
 */
package com.rennobex.education.http.entity;

/**
 * Boolean accessors take the form isIs_sign, isIs_teacher and so on, which is the bean pattern
 * "is" plus the capitalised field name. Renaming a field means renaming its accessors to match.
 */
public class UserInfo {

    /**
     * Every flag is a primitive boolean, so a flag that was never set reads as false, the same as
     * an explicit false.
     */
    private boolean is_sign;
    /**
     * Each token sits next to its expiration value. No code here compares them or refreshes
     * anything, so checking whether a token has expired is up to the caller.
     */
    private String access_token;
    /**
     * The expirations are longs, and their unit and reference point are not set out here.
     */
    private long access_token_expiration;
    private String refresh_token;
    private long refresh_token_expiration;
    private String user_sig;
    /**
     * Both ids are ints that default to 0, so a 0 teacher_id cannot be told apart from one that
     * was never set.
     */
    private int user_id;
    private String dd_id;
    private String nick_name;
    private String real_name;
    /**
     * Gender is a bare int code with no constants or range check in this class.
     */
    private int gender;
    private String birthday;
    /**
     * The identity number, phone numbers and home address are held as plain text with no masking.
     */
    private String id_card_num;
    private String bind_phone_num;
    private String emergency_contact;
    private String emergency_contact_phone;
    private String native_place;
    private String home_address;
    private String avatar_url;
    private boolean is_teacher;
    private boolean has_checking;
    private boolean is_real_name;
    private String personal_signature;
    /**
     * Rank is an int with no bounds enforced here.
     */
    private int rank;
    private int teacher_id;
    /*** 是否是vip用户 **/
    private boolean is_vip;
    /*** 如果userid存在有生效的学生，则此字段为true，否则为false **/
    private boolean is_have_student;
    /**
     * Nothing relates curr_exp to dis_exp; both are stored as given, and neither is updated when
     * the other changes.
     */
    private int curr_exp;
    /***升级所需经验值 **/
    private int dis_exp;
    /*** 用户个人信息是否已完善 **/
    private boolean is_info_complete;
    /*** 用户关注人数量 **/
    private int follow_num;
    /*** 用户粉丝数量 **/
    private int fans_num;
    /*** 用户收藏课程数量 **/
    private int collect_num;


    public int getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(int teacher_id) {
        this.teacher_id = teacher_id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmergency_contact() {
        return emergency_contact;
    }

    public void setEmergency_contact(String emergency_contact) {
        this.emergency_contact = emergency_contact;
    }

    public String getEmergency_contact_phone() {
        return emergency_contact_phone;
    }

    public void setEmergency_contact_phone(String emergency_contact_phone) {
        this.emergency_contact_phone = emergency_contact_phone;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * The setter and getter only copy the flag, and nothing else in the object changes with it.
     */
    public boolean isIs_sign() {
        return is_sign;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getAccess_token_expiration() {
        return access_token_expiration;
    }

    public void setAccess_token_expiration(long access_token_expiration) {
        this.access_token_expiration = access_token_expiration;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public long getRefresh_token_expiration() {
        return refresh_token_expiration;
    }

    public void setRefresh_token_expiration(long refresh_token_expiration) {
        this.refresh_token_expiration = refresh_token_expiration;
    }

    public String getUser_sig() {
        return user_sig;
    }

    public void setUser_sig(String user_sig) {
        this.user_sig = user_sig;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getDd_id() {
        return dd_id;
    }

    public void setDd_id(String dd_id) {
        this.dd_id = dd_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card_num() {
        return id_card_num;
    }

    public void setId_card_num(String id_card_num) {
        this.id_card_num = id_card_num;
    }

    public String getBind_phone_num() {
        return bind_phone_num;
    }

    public void setBind_phone_num(String bind_phone_num) {
        this.bind_phone_num = bind_phone_num;
    }


    public String getNative_place() {
        return native_place;
    }

    public void setNative_place(String native_place) {
        this.native_place = native_place;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * The teacher flag and teacher_id are set separately, and nothing keeps them consistent with
     * each other.
     */
    public boolean isIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(boolean is_teacher) {
        this.is_teacher = is_teacher;
    }

    public boolean isIs_real_name() {
        return is_real_name;
    }

    public void setIs_real_name(boolean is_real_name) {
        this.is_real_name = is_real_name;
    }

    public String getPersonal_signature() {
        return personal_signature;
    }

    public void setPersonal_signature(String personal_signature) {
        this.personal_signature = personal_signature;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public boolean isIs_have_student() {
        return is_have_student;
    }

    public void setIs_have_student(boolean is_have_student) {
        this.is_have_student = is_have_student;
    }

    public int getCurr_exp() {
        return curr_exp;
    }

    public void setCurr_exp(int curr_exp) {
        this.curr_exp = curr_exp;
    }

    public int getDis_exp() {
        return dis_exp;
    }

    public void setDis_exp(int dis_exp) {
        this.dis_exp = dis_exp;
    }

    public boolean isIs_info_complete() {
        return is_info_complete;
    }

    public void setIs_info_complete(boolean is_info_complete) {
        this.is_info_complete = is_info_complete;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * This flag is declared between is_teacher and is_real_name, but its accessors sit last in the
     * class.
     */
    public boolean isHas_checking() {
        return has_checking;
    }

    public void setHas_checking(boolean has_checking) {
        this.has_checking = has_checking;
    }

}
