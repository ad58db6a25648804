package com.zalsalix.parent.util;

/**
 * Declares a static exists(String) method that performs no work.
 */
public class CourseFileUtils {
    public static void exists(String path) {
    }
}
