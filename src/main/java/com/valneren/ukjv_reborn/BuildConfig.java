package com.valneren.ukjv_reborn;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
