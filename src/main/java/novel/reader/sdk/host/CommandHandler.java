/*
 * Turns a file URI into a local BookInfo, and handle opens the book in the reader when the file is
 * a txt file.
 */
package novel.reader.sdk.host;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.zip.CRC32;

import app.app.novel.data.ReaderLauncher;
import app.app.novel.info.BookInfo;

public class CommandHandler {
    public static BookInfo localBook(String uri, String type) {
        String path = uri == null ? null : Uri.parse(uri).getPath();
        // A null URI, a URI with no path, or a path that does not end in a dot plus type all give
        // null. For example, type txt accepts only paths ending in .txt, matched case-sensitively.
        if (path == null || !path.endsWith("." + type)) {
            return null;
        }
        CRC32 crc = new CRC32();
        crc.update(path.getBytes());
        String name = new File(path).getName();
        // The id is the path's CRC32 plus one, so the same path always gives the same id. The name
        // drops the extension, so book.txt becomes book.
        return new BookInfo(String.valueOf(crc.getValue() + 1), name.substring(0, name.length() - type.length() - 1),
                0, null, 0, null, null, path, null);
    }

    public static void handle(Intent intent, String param) {
        BookInfo book = localBook(param, "txt");
        if (book != null) {
            ReaderLauncher.getInstance().openBook(NovelHost.getAppContext(), book, false);
        }
    }
}
