// Stand-in for Play in-app update's component: c.a() gives the app update manager.
package s1;

import android.content.Context;

public final class d_2 {
    public final Provider c;

    public d_2(H0.a_2 contextModule) {
        this.c = new Provider(contextModule);
    }

    /** Makes the update manager once. */
    public static final class Provider {
        private final H0.a_2 contextModule;
        private e_2 manager;

        Provider(H0.a_2 contextModule) {
            this.contextModule = contextModule;
        }

        public synchronized Object a() {
            if (manager == null) {
                Context context = (Context) contextModule.a();
                manager = new e_2(new i_2(context), context);
            }
            return manager;
        }
    }
}
