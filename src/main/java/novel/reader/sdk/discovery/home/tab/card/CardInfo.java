/*
 * Plain holder for a home card's type, key, URL and menu flag.
 */
package novel.reader.sdk.discovery.home.tab.card;

public class CardInfo {
    public String type, key, url, menuFlag;
}
