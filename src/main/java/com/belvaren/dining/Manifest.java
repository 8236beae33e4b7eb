/*
 * Exposes a custom permission name as a string constant under permission.
 */
package com.belvaren.dining;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.belvaren.dining.permission.JPUSH_MESSAGE";
  }
}
