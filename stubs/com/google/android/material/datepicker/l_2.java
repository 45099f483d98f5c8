// Stand-in for the material library's calendar months view; only the field the dead branch of BundledTaskRunnable reads.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class l_2 {
    /** The months list. */
    public RecyclerView Z;
}
