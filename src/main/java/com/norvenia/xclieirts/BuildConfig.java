package com.norvenia.xclieirts;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.xinguapeiji.huihua";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "xgDeepArt_huawei";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
  public static final String APPLICATION = "AI_TOOL";
}
