/*
 * Declares one permission name as a string constant for code to reference.
 */
package com.app.beiboshop;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.shiti.pro.permission.JPUSH_MESSAGE";
  }
}
