// Stand-in for the collection library's ArrayMap (k = size).
package l;

import java.util.HashMap;
import java.util.Map;

public class k_2 extends HashMap<String, String> {
    public int k;

    @Override
    public String put(String key, String value) {
        String old = super.put(key, value);
        k = size();
        return old;
    }

    @Override
    public void putAll(Map<? extends String, ? extends String> m) {
        for (Map.Entry<? extends String, ? extends String> e : m.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public String remove(Object key) {
        String old = super.remove(key);
        k = size();
        return old;
    }

    @Override
    public void clear() {
        super.clear();
        k = 0;
    }
}
