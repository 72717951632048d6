/*
 * Stand-in for the JPush SDK (cn.jpush.android.api): hears the end of setting the alias and tags.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
