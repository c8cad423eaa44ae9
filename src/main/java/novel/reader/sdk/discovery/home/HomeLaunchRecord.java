/*
 * Holds one static start time value that is shared across the process.
 */
package novel.reader.sdk.discovery.home;

public class HomeLaunchRecord {
    public static long startTime;
}
