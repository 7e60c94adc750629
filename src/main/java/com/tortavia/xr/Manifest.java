package com.tortavia.xr;

/**
 * Constants for the permissions declared in AndroidManifest.
 */
public final class Manifest {
  /**
   * Nested class named to mirror the manifest's permission element.
   */
  public static final class permission {

    /**
     * Must match the permission name declared in the app manifest exactly.
     */
    public static final String JPUSH_MESSAGE = "com.tortavia.xr.permission.JPUSH_MESSAGE";
  }
}
