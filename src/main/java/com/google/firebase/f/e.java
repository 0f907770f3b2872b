package com.google.firebase.f;

import kotlin.KotlinVersion;

public final class e {
    // Returns null when the Kotlin runtime is not on the classpath.
    public static String detectVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    private e() {
    }
}
