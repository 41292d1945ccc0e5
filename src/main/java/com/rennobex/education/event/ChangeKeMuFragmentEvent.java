/*
 * Immutable event that carries a position index, set once at construction and read back through
 * getPos.
 */
package com.rennobex.education.event;

/**
 * @ClassName ChangeKeMuFragmentEvent
 * @Description 切换科目
 */

public class ChangeKeMuFragmentEvent {
    private final int pos;

    public ChangeKeMuFragmentEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
