// Stand-in for Play in-app update's component: c.a() gives the app update manager.
package s1;

import android.content.Context;

public final class d_2 {
    public final Provider c;

    public d_2(H0.a_2 contextModule) {
        Context context = (Context) contextModule.a();
        this.c = new Provider(new e_2(new i_2(), context));
    }

    /** Gives the update manager. */
    public static final class Provider {
        private final e_2 manager;

        Provider(e_2 manager) {
            this.manager = manager;
        }

        public Object a() {
            return manager;
        }
    }
}
