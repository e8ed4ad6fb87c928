// Stand-in for the notes app's NotesListActivity (net.micode.notes.ui), which no registry serves:
// a plain screen with its title.
package net.micode.notes.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class NotesListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("便签");
		TextView title = new TextView(this);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		title.setText("便签");
		setContentView(title);
	}
}
