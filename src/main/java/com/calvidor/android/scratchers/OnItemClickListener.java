/*
 * Callback reporting a tapped row's view and its adapter position.
 */
package com.calvidor.android.scratchers;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
