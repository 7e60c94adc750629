/**
 * Stand-in for the JPush SDK's TagAliasCallback (not served by any registry): the result of
 * setting the push alias and tags; code 0 means success. Written from the app's callers.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
