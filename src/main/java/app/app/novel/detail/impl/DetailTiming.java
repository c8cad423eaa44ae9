/*
 * Shared start timestamp in System.currentTimeMillis units, read by DetailPageLoadListener.
 */
package app.app.novel.detail.impl;

public class DetailTiming {

    public static long startTime;
}
