package com.zalsalix.parent;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each Robolectric test: the app's ACRA (installed by MyApplication in the first test of a sandbox) ends the
 * process with System.exit(10) on an uncaught exception, and a background thread left over from one test would then
 * kill the whole test JVM. Uncaught exceptions are printed instead. Registered in META-INF/services.
 */
public class KeepTestJvmAlive implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Runs before each test, so whatever default handler an earlier test installed, ACRA's
        // included, is replaced and an uncaught exception is only printed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
    }
}
