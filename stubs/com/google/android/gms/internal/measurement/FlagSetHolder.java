// Stand-in for a Play services measurement flag-set holder; only the members the dead branch of DispatchRunnable reads.
package com.google.android.gms.internal.measurement;

public class FlagSetHolder {
    public static final FlagSetHolder INSTANCE = new FlagSetHolder();
    /** Supplies the flag set. */
    public final Supplier supplier = new Supplier();

    public static class Supplier {
        public Object get() {
            return new FlagSet();
        }
    }
}
