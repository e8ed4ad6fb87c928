// Stand-in for the multi-column list library's PLA_AdapterView (com.huewu.pla.lib.internal),
// which no registry serves. It keeps the behaviour of the platform ListView (one column) and
// reports a tap on a row to its own OnItemClickListener, with itself as the parent.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PLA_AdapterView<T extends ListAdapter> extends ListView {

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(PLA_AdapterView.this, view, position, id);
			}
		});
	}

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}
