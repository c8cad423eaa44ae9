/*
 * Contract for handling an incoming intent together with a type string.
 */
package novel.reader.sdk.discovery.home;

import android.content.Intent;

public interface FileOpenHandler {
    void handleIntent(Intent intent, String type);
}
