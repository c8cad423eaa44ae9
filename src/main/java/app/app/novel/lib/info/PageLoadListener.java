/*
 * Callback that receives the URL once a web page finishes loading.
 */
package app.app.novel.lib.info;

public interface PageLoadListener {

    void onPageFinished(String url);
}
