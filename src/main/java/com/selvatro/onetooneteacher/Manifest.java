/*
 * Holds the name of the app's custom push-receive permission as a constant.
 */
package com.selvatro.onetooneteacher;

/**
 * 自己定义的权限mipush
 */

 public final class Manifest {
     public static final class permission {
         public static final String MIPUSH_RECEIVE = "com.selvatro.onetooneteacher.permission.MIPUSH_RECEIVE";
     }
 }
