/*
 * Stores fragments in a HashMap keyed by tag; findFragmentByTag returns null for an unknown tag.
 */
package support.app.fragment.core;

import java.util.HashMap;

public class FragmentController {
    public final Store fragmentStore = new Store();

    public static class Store extends HashMap<String, BaseFragment> {
        public BaseFragment findFragmentByTag(String tag) {
            return get(tag);
        }
    }
}
