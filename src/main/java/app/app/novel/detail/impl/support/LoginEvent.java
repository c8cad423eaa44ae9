/*
 * Empty marker type: it declares no fields or methods, so its instances carry no data.
 */
package app.app.novel.detail.impl.support;

public class LoginEvent {
}
