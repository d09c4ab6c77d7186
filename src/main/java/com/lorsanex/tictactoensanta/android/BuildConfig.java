package com.lorsanex.tictactoensanta.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
