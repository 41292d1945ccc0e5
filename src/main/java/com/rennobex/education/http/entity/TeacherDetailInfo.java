/*
 * Holds a teacher's certification and profile data: school, degree, profession and graduation
 * time, links to the identity-card and certificate images, an avatar, sales, student count and
 * score, and a list of further certificates. Every field can be read through a getter and none has
 * a setter.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A teacher's certification details (v1/teacher/info/get). */
public class TeacherDetailInfo {
    private String graduate_school;
    private String academic_career;
    private String profession;
    private String graduate_time;
    /**
     * Each image is a separate URL string: the identity card's front and back, then the
     * graduation, degree and teacher certificates.
     */
    private String id_card_front_url;
    private String id_card_back_url;
    private String graduation_cert_url;
    private String degree_cert_url;
    private String teacher_cert_url;
    private String avatar_url;
    /**
     * sales and student_num are int counts, while score is a double.
     */
    private int sales;
    private int student_num;
    private double score;
    /**
     * Further certificates are plain strings, unlike the name, url and title objects
     * RelatedCertinfo sends.
     */
    private List<String> certificates;

    public String getGraduate_school() { return graduate_school; }
    public String getAcademic_career() { return academic_career; }
    public String getProfession() { return profession; }
    public String getGraduate_time() { return graduate_time; }
    public String getId_card_front_url() { return id_card_front_url; }
    public String getId_card_back_url() { return id_card_back_url; }
    public String getGraduation_cert_url() { return graduation_cert_url; }
    public String getDegree_cert_url() { return degree_cert_url; }
    public String getTeacher_cert_url() { return teacher_cert_url; }
    public String getAvatar_url() { return avatar_url; }
    public int getSales() { return sales; }
    public int getStudent_num() { return student_num; }
    public double getScore() { return score; }
    public List<String> getCertificates() { return certificates; }
}
