// Stand-in for a Play services measurement flag set; a type only, for the dead branch of DispatchRunnable.
package com.google.android.gms.internal.measurement;

public class FlagSet {
}
