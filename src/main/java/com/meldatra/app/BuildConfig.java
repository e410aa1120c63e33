package com.meldatra.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "qmdvszjt.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodLl";
  public static final int VERSION_CODE = 2007007;
  public static final String VERSION_NAME = "2.7.7";
  // Field from product flavor: prod
  public static final String FLAVOR_environment = "prod";
  // Field from product flavor: ll
  public static final String FLAVOR_brand = "ll";
}
