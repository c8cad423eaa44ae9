// Stand-in for the host application that embeds the novel library.
package novel.host;

import android.app.Application;

import support.app.context.core.AppContextHolder;

public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setAppContext(this);
    }
}
