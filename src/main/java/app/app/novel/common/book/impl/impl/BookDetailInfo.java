/*
 * Data the page sends for the detail buttons: the book, whether it is on the shelf, and an
 * optional third button.
 */
package app.app.novel.common.book.impl.impl;

import app.app.novel.data.OnlineBookInfo;

public class BookDetailInfo {
    public OnlineBookInfo book;
    public boolean onShelf;
    public ThirdButtonInfo thirdButtonInfo;

    public static class ThirdButtonInfo {
        public String text;
        public String url;
    }
}
