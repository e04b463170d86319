package com.prisatix.zduobaodaren.cyx;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
