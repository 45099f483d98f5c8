// Stand-in for the material library's MaterialCalendar; only the field the dead branch of BundledTaskRunnable reads.
package com.google.android.material.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public class MaterialCalendar {
    /** The months list. */
    public RecyclerView recyclerView;
}
