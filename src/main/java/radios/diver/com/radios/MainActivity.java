/*
 * Builds the main screen: opens the local database, asks for the app settings, and gives the pager
 * an adapter that starts with the All and Favourites pages. A page per genre is added when the
 * category list arrives. The search field's search action fetches matching stations and turns the
 * pager to the Search page.
 */
package radios.diver.com.radios;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.phyrus.appbase.Database.LocalDatabase;
import com.phyrus.appbase.Utilities.ParamAction;

import java.util.ArrayList;

import radios.diver.com.radios.Adapters.MainPagerAdapter;
import radios.diver.com.radios.Classes.AppSettings;
import radios.diver.com.radios.Classes.Category;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.Helpers.API;

/**
 * The start: sets up the local database and the ads, then shows the pages under a search field.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must come before any row is shown, since Radio reads and writes favourites through
		// LocalDatabase.
		LocalDatabase.init(this);

		// The callback does nothing with the answer.
		API.getAppSettings(this, new ParamAction<AppSettings>() {
			@Override
			public void Do(AppSettings param) { }
		});

		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		final MainPagerAdapter adapter = new MainPagerAdapter(this);
		pager.setAdapter(adapter);

		// Each category becomes a page after the fixed two, in the order of the list; with three
		// genres they take pages 2 to 4.
		API.getCategories(this, "genre", new ParamAction<ArrayList<Category>>() {
			@Override
			public void Do(ArrayList<Category> param) {
				for(Category category : param) {
					adapter.addCategory("genre", category);
				}
			}
		});

		((TextView) findViewById(R.id.search)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Other editor actions return false so they get their usual handling.
				if(actionId != EditorInfo.IME_ACTION_SEARCH) return false;

				API.searchStations(MainActivity.this, view.getText().toString(), new ParamAction<ArrayList<Radio>>() {
					@Override
					public void Do(ArrayList<Radio> param) {
						// showSearch adds the Search page only on the first search, so later
						// searches land on the same position.
						pager.setCurrentItem(adapter.showSearch(param));
					}
				});
				return true;
			}
		});
	}
}
