// Stand-in for the kankan wheel widget's OnWheelScrollListener (kankan.wheel.widget), which no
// registry serves: told when a drag of the wheel starts and when it ends.
package kankan.wheel.widget;

public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
