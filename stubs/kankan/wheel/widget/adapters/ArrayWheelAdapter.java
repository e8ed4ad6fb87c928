// Stand-in for the kankan wheel widget's ArrayWheelAdapter (kankan.wheel.widget.adapters), which
// no registry serves: wheel rows for the items of an array, each shown by its toString().
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		T item = items[index];
		return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
	}
}
