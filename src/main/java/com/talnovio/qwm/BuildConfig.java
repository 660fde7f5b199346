package com.talnovio.qwm;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
