/*
 * Logging contract with one pair of methods per level (verbose, debug, info, warn, error), each
 * taking a tag and message and optionally a Throwable and returning an int.
 */
package com.obberel.kindergarten.view.photoview.log;

public interface Logger {

    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
