// Stand-in for the support library's LruCache under its obfuscated name i: the served LruCache.
package android.support.v4.l;

import android.support.v4.util.LruCache;

public class i<K, V> extends LruCache<K, V> {

    public i(int maxSize) {
        super(maxSize);
    }
}
