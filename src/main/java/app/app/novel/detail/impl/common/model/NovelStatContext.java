package app.app.novel.detail.impl.common.model;

public class NovelStatContext {

    private static String from;
    private static String page;

    public static void setFromAction(String fromAction) {
        from = fromAction;
    }

    public static String getFrom() {
        return from;
    }

    public static void setPage(String p) {
        page = p;
    }

    public static String getPage() {
        return page;
    }
}
