/* Stand-in for the JPush push service: the alias callback (0 means the alias was set). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
