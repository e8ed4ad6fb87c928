package com.renmero;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
