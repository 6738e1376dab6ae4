/*
 * Stand-in for the kankan wheel widget library, which no registry here serves. Written from the
 * calls that Chapters makes, not from the library's source.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Wheel items taken from an array, each shown as its String.valueOf text. */
public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		// An index outside the array throws here, unlike the library's adapter, which returns null
		// for it.
		return String.valueOf(items[index]);
	}

	/** A TextView holding the item's text; convertView and parent are not used. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		textView.setText(getItemText(index));
		return textView;
	}
}
