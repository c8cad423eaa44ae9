package novel.reader.sdk.menu;

public enum MenuDirection {
    TOP
}
