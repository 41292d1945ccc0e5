package com.rennobex.education.http.entity;

/**
 * 老师中心信息
 */
public class TeacherHomeInfo {
}
