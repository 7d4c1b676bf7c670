// Stand-in for OnItemClickListener of the CommonAdapter library (com.mcxtzhang.commonadapter.rv),
// which is not served here. Written from its callers: the item is passed as Object, position is the
// adapter position, i.e. the index into the adapter's list.
package com.mcxtzhang.commonadapter.rv;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {

    void onItemClick(ViewGroup parent, View view, Object o, int position);

    boolean onItemLongClick(ViewGroup parent, View view, Object o, int position);
}
