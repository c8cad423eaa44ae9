/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package app.app.novel.common.ui.model.impl.ui;

public interface NovelEventListener {
}
