// Stand-in for the platform's hidden com.android.internal.util.Predicate: ACRA 4.9.2 filters its
// process-name and logcat reads with it, and newer platforms (SDK 35 here) no longer have it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
