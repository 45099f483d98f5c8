// Stand-in for the collection library's ArrayMap (k = size).
package l;

import java.util.HashMap;

public class k_2 extends HashMap<String, String> {
    public int k;

    @Override
    public String put(String key, String value) {
        String old = super.put(key, value);
        k = size();
        return old;
    }
}
