/*
 * Sends an error tag to NovelLog under the ErrorReporter tag.
 */
package app.app.novel.detail.impl;

import novel.reader.sdk.discovery.home.NovelLog;

public class ErrorReporter {

    public static void report(String tag) {
        NovelLog.log("ErrorReporter", tag);
    }
}
