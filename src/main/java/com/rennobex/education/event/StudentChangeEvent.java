package com.rennobex.education.event;

/**
 * @Desc: 查看我的时，选择了不同的孩子
 */
public class StudentChangeEvent {
}
