/*
 * Shows the same thumbnail grid as the page-jump screen, built from the "comicId" and "numPages"
 * extras (6 pages by default), and returns a page choice. A tap records the position and finishes,
 * and the finish override always returns RESULT_OK with "grid_page_select".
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
 * Activity displaying thumbnail images of all pages of the comic
 */

public class GridImagesActivity extends Activity {

	int  pageSelected=0;
	GridView gridView;

	String comicId;
	/**
	 * Stays false unless a thumbnail is tapped; finish reads it to tell a choice apart from
	 * leaving the screen.
	 */
	boolean ifClicked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_pages);


		Intent intent = getIntent();
		comicId = intent.getStringExtra("comicId");
		int totalPages = intent.getIntExtra("numPages", 6);

		pageSelected=0;
		gridView=(GridView)findViewById(R.id.jumpPage);
		gridView.setAdapter(new ThumbnailsDisplayAdapter(this, R.layout.grid_item, totalPages, comicId));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				ifClicked=true;
				pageSelected = position;
				finish();

			}

		});

	}
	@Override
	public void finish() {	//Method to return to comic reader after selecting the thumbnail
		Intent data=new Intent();

		if(ifClicked)
			data.putExtra("grid_page_select", pageSelected);
		else{
			pageSelected = 0;
			data.putExtra("grid_page_select", pageSelected);
			data.putExtra("not_clicked", true);
		}
		setResult(RESULT_OK, data);
		super.finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
