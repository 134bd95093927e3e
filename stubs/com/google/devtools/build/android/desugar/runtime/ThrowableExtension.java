/*
 * Stand-in for the desugar runtime's ThrowableExtension, which Android's build tools add and no
 * registry serves: prints the stack trace as Throwable.printStackTrace does.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
