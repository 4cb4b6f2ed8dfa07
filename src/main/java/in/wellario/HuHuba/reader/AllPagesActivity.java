/*
 * Shows a grid of page thumbnails for the comic named by the "comicId" extra and returns the
 * tapped page to the caller. onCreate builds the grid from the "numPages" extra, or 6 pages when
 * it is absent. A tap records the position and calls finish, and the finish override packs the
 * result, so every exit, tapped or not, returns RESULT_OK with "grid_page_select".
 */
package in.wellario.HuHuba.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import in.wellario.HuHuba.R;

/**
 * Activity displaying thumbnails of all comic pages
 */

public class AllPagesActivity extends Activity {

	/**
	 * pageSelected is the zero-based grid position of the tapped thumbnail; ifSelected stays false
	 * unless a thumbnail was tapped, which tells the caller whether pageSelected is a real choice.
	 */
	int pageSelected=0, panel=0;
	boolean ifSelected = false;
	GridView gridView;		//Grid View of the thumbnails


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_pages);
		Intent intent = getIntent();
		String comicId = intent.getStringExtra("comicId");
		int totalPages = intent.getIntExtra("numPages", 6);
		
		pageSelected=0;
		panel=0;
		gridView=(GridView)findViewById(R.id.jumpPage);

		//Set Adapter and logic for clicking on an item
		gridView.setAdapter(new ThumbnailsDisplayAdapter(this, R.layout.grid_item, totalPages, comicId));
		gridView.requestFocusFromTouch();
		gridView.setSelection(0);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				pageSelected = position;
				ifSelected=true;
				finish();				


			}

		});

	}

	@Override
	public void finish() { //Before closing the activity
		Intent data=new Intent();
		data.putExtra("grid_page_select", pageSelected);
		// Leaving without a tap, for example with Back (whose default calls finish), still sends
		// grid_page_select as 0 but leaves out if_grid_selected, so the reader keeps its current
		// page.
		if(ifSelected)
			data.putExtra("if_grid_selected", ifSelected);
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public void onStart() {  
		super.onStart();
	}

	@Override
	public void onStop() {  
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up button: navigate one level up in the application structure
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
