// Stand-in for three one-string Play/Firebase classes that share this name: the billing query params builder (a = product type), the Play Core logger (a = tag) and a message's notification part (a = body).
package U1;

import android.util.Log;

import java.util.Locale;

public class s_2 {
    public String a;

    public s_2() {
    }

    /** The notification part of a push message: its body text. */
    public s_2(W1.c notification) {
        this.a = notification.getString("body");
    }

    /** Builds the query params: the product type. */
    public Object a() {
        return a;
    }

    /** Logs at info level under this logger's tag. */
    public void b(String format, Object... args) {
        Log.i("PlayCore", c(a, format, args));
    }

    public static String c(String tag, String format, Object[] args) {
        return tag + " : " + String.format(Locale.US, format, args);
    }
}
