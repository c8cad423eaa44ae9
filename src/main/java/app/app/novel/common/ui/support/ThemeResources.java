/*
 * Adds nothing to ResUtils and only offers its inherited members under this package.
 */
package app.app.novel.common.ui.support;

import novel.reader.sdk.common.ui.res.ResUtils;

public class ThemeResources extends ResUtils {
}
