/*
 * Stand-in for the kankan wheel widget library, which no registry here serves. Written from the
 * calls that Chapters makes, not from the library's source.
 */
package kankan.wheel.widget;

/** Told when the user starts and stops dragging the wheel. */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
