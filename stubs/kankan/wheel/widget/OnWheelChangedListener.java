// Stand-in for the kankan wheel widget's OnWheelChangedListener (kankan.wheel.widget), which no
// registry serves: told when the wheel's current item changes.
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
