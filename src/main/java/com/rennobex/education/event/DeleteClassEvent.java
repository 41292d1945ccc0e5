package com.rennobex.education.event;

/**
 * @Desc: 删除班级事件
 */
public class DeleteClassEvent {
}
