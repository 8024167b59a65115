package com.drarotra.lockscreen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
