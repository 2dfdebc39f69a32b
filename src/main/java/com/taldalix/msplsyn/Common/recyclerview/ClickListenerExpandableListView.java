package com.taldalix.msplsyn.Common.recyclerview;

import android.view.View;

public interface ClickListenerExpandableListView {
    /**
     * Reports the group and child positions of the clicked item together with a text label.
     */
    public void onClick(View v, int groupPosition, int childPosition, String label);}
