/*
 * Holds the app's custom permission names as string constants so code can refer to them without
 * repeating the literal text.
 */
package com.rennobex.education;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.rennobex.education.permission.C2D_MESSAGE";
    public static final java.lang.String PUSH_WRITE_PROVIDER="com.rennobex.education.permission.PUSH_WRITE_PROVIDER";
    public static final java.lang.String PUSH_PROVIDER="com.rennobex.education.permission.PUSH_PROVIDER";
    public static final java.lang.String MIPUSH_RECEIVE="com.rennobex.education.permission.MIPUSH_RECEIVE";
    public static final java.lang.String PROCESS_PUSH_MSG="com.rennobex.education.permission.PROCESS_PUSH_MSG";
    /**
     * Unlike the others, this name sits under a "push.permission" segment rather than directly
     * under "permission".
     */
    public static final java.lang.String MESSAGE="com.rennobex.education.push.permission.MESSAGE";
  }
}
