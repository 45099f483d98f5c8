// Stand-in for Play in-app update's context module: provides the app context.
package H0;

import android.content.Context;

public class a_2 {
    public final Context b;

    public a_2(Context context, byte kind) {
        this.b = context;
    }

    public Object a() {
        return b;
    }
}
