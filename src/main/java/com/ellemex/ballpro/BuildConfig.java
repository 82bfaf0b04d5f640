package com.ellemex.ballpro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
