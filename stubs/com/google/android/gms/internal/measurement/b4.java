// Stand-in for a Play services measurement flag holder; only the members the dead branch of DispatchRunnable reads.
package com.google.android.gms.internal.measurement;

public class b4 {
    public static final b4 j = new b4();
    /** Supplies the flag set. */
    public final Supplier i = new Supplier();

    public static class Supplier {
        public Object a() {
            return new c4();
        }
    }
}
