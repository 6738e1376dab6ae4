/*
 * Stand-in for the kankan wheel widget library, which no registry here serves. Written from the
 * calls that Chapters makes, not from the library's source.
 */
package kankan.wheel.widget;

/** Told each time the wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
