/*
 * Click hooks for the detail page's shelf, read and third buttons, each given the current
 * BookDetailInfo.
 */
package app.app.novel.common.novel.impl;

import app.app.novel.common.book.impl.impl.BookDetailInfo;

public interface BookButtonCallback {
    void onShelfClick(BookDetailInfo info);

    void onReadClick(BookDetailInfo info);

    void onThirdClick(BookDetailInfo info);
}
