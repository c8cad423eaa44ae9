/*
 * Holds one global flag, sCatalogChanged, as a static field shared across the process.
 */
package com.baidu.searchbox.story;

public class PayDownloadCoreStoryActivity {
    public static boolean sCatalogChanged;
}
