package com.belvitra.hwcommunity;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
