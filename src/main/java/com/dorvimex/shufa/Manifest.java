/*
 * Holds the full name of one custom permission as a constant.
 */
package com.dorvimex.shufa;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.dorvimex.shufa"
        + ".permission.JPUSH_MESSAGE";
  }
}
