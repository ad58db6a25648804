package com.zalsalix.parent;

/** As Gradle writes it for the release build (the member the code reads). */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
