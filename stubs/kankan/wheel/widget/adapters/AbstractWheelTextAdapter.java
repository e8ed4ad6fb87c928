// Stand-in for the kankan wheel widget's AbstractWheelTextAdapter (kankan.wheel.widget.adapters),
// which no registry serves. It makes a wheel row for an item: the item layout inflated (or, with
// NO_RESOURCE, a TextView built in code) with getItemText(index) in its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	/** 没有资源：行用代码建的 TextView，或行本身就是文字视图 */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	private int itemResourceId;
	private int itemTextResourceId;
	private int textSize = 24;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResourceId = itemResource;
		this.itemTextResourceId = itemTextResource;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			if (itemResourceId == NO_RESOURCE) {
				TextView text = new TextView(context);
				text.setGravity(Gravity.CENTER);
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
				text.setPadding(0, 6, 0, 6);
				view = text;
			} else {
				view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			}
		}
		TextView text = itemTextResourceId == NO_RESOURCE ? (view instanceof TextView ? (TextView) view : null)
				: (TextView) view.findViewById(itemTextResourceId);
		if (text != null) {
			text.setText(getItemText(index));
		}
		return view;
	}
}
