package com.zalsalix.parent;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Before each Robolectric test: ButterKnife's @OnClick listeners ignore clicks until a message the last click posted
 * has run; a test that ends right after such a click drops that message with its looper, and every ButterKnife click
 * in the later tests of the sandbox would be ignored. Registered in META-INF/services.
 */
public class ButterKnifeClicks implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // The private static flag is read by name; if it is renamed or removed, setup throws
            // instead of clicks silently being ignored.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Static field, hence the null target; true lets the next click through.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
