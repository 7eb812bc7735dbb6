// Stand-in for JPush's TagAliasCallback (library not served on Maven Central): the answer to
// JPushInterface.setTags; responseCode 0 means the tags were set.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
