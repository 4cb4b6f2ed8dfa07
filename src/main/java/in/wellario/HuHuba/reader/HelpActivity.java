/*
 * Steps through help pages held in a ViewFlipper, one per tap, and returns RESULT_OK when closed,
 * which makes the reader hide its menu bar again. The shown page index is saved under "TAB_NUMBER"
 * and restored when the activity is recreated.
 */
package in.wellario.HuHuba.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import in.wellario.HuHuba.R;

public class HelpActivity extends Activity {

	ViewFlipper viewflipper; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		viewflipper = (ViewFlipper) findViewById(R.id.myflipper);
	}

	// Each tap shows the next help page; tapping the last page closes the help
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// Only ACTION_UP counts, so one tap, a down plus an up, moves exactly one page.
		case MotionEvent.ACTION_UP:
			if(viewflipper.getDisplayedChild() == 4)
				finish();
			else
				viewflipper.showNext();
			break;
		}
		return true;
	}
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putInt("TAB_NUMBER", viewflipper.getDisplayedChild()); 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring the saved index keeps the user on the same help page after recreation, such as
		// a rotation.
		viewflipper.setDisplayedChild(savedInstanceState.getInt("TAB_NUMBER"));
	}
	@Override
	public void finish() {
		Intent data=new Intent();

		setResult(RESULT_OK, data);
		super.finish();
	}
}
