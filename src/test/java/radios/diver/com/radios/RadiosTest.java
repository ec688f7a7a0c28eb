/*
 * Robolectric tests that run MainActivity against the local StationService and check list paging
 * with a failed request retried, playback on a tap, ad settings and the shared banner, favourites,
 * search and two API calls. The static helpers carry the common flow: start points API.BASE_URL at
 * the service and hooks the shadow media player, settle waits until queued requests and the ones
 * their answers make are answered, and list turns the pager to a page before reading its list.
 * Expected names come from the same stations.tsv the service reads.
 */
package radios.diver.com.radios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.libs.adsmodule.AdsHelper;
import com.phyrus.appbase.Base.BaseFragment;
import com.phyrus.appbase.Database.LocalDatabase;
import com.phyrus.appbase.Request.HttpHeader;
import com.phyrus.appbase.Request.HttpResponse;
import com.phyrus.appbase.Request.PostData;
import com.phyrus.appbase.Request.http;
import com.phyrus.appbase.Utilities.ParamAction;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import radios.diver.com.radios.Classes.Category;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.Helpers.API;
import station.StationService;

@RunWith(RobolectricTestRunner.class)
public class RadiosTest {

	/**
	 * The data source the shadow player was last asked about, set by the provider in start.
	 */
	static DataSource played = null;

	/** Starts the app against the station stand-in, with a device player that takes any stream. */
	static MainActivity start() throws Exception {
		API.BASE_URL = StationService.start();
		// The shadow player needs media info for each data source it is given; this provider
		// answers any source and records it in played.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				played = source;
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		// setupActivity runs the activity through to resumed, which sends the first requests.
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		settle();
		return activity;
	}

	/** Lets the requests made so far be answered, and those that their answers make, a few rounds deep. */
	static void settle() throws Exception {
		// http runs requests one at a time on a single worker, so the probe's answer comes after
		// every request queued before it; four rounds also cover requests made by answers, such as
		// category pages made after the category list.
		for(int round = 0; round < 4; round++) {
			final boolean[] answered = { false };
			http.post(API.BASE_URL + "app", new ArrayList<HttpHeader>(), new PostData(), new ParamAction<HttpResponse>() {
				@Override
				public void Do(HttpResponse param) {
					answered[0] = true;
				}
			}, null);
			// Answers reach the callbacks only through the main looper, so it is idled in 50 ms
			// steps while the worker runs.
			while(!answered[0]) {
				Thread.sleep(5);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
		}
	}

	static ViewPager pager(MainActivity activity) {
		return (ViewPager) activity.findViewById(R.id.pager);
	}

	static View view(MainActivity activity, int page, int id) {
		// findViewById reads the fragment's inflated view, so the page must have been created,
		// which list does by turning the pager to it.
		return ((BaseFragment) ((FragmentPagerAdapter) pager(activity).getAdapter()).getItem(page)).findViewById(id);
	}

	/** Turns the pager to page and gives its list once it has settled. */
	static ListView list(MainActivity activity, int page) throws Exception {
		pager(activity).setCurrentItem(page);
		// Lets the page's own first requests be answered before its list is read.
		settle();
		return (ListView) view(activity, page, R.id.radios_list);
	}

	static List<String> names(ListView list) {
		ArrayList<String> names = new ArrayList<String>();
		for(int i = 0; i < list.getCount(); i++) {
			names.add(((Radio) list.getItemAtPosition(i)).Name());
		}
		return names;
	}

	/** The names of the data file's stations of genre, or of all when genre is null. */
	static List<String> stations(String genre) throws Exception {
		ArrayList<String> names = new ArrayList<String>();
		// Column 0 is the id, 1 the name and 2 the genre; the header row, whose first field is
		// "id", is skipped.
		for(String line : Files.readAllLines(Paths.get("stubs/stations.tsv"))) {
			String[] station = line.split("\t");
			if(!station[0].equals("id") && (genre == null || genre.equals(station[2]))) names.add(station[1]);
		}
		return names;
	}

	@Test
	public void allPageShowsFirstPagesThenNextOnScrolling() throws Exception {
		ListView list = list(start(), 0);
		assertEquals(stations(null).subList(0, 20), names(list));

		// A page that fails on the network side is asked for again on the next scroll.
		API.BASE_URL = "http://127.0.0.1:1/";
		// Row 19 is the last loaded of 20, so selecting it asks for more.
		list.setSelection(19);
		shadowOf(Looper.getMainLooper()).idle();
		API.BASE_URL = StationService.start();
		settle();
		list.setSelection(19);
		settle();
		assertEquals(stations(null), names(list));
	}

	@Test
	public void tappingRowPlaysItsStream() throws Exception {
		ListView list = list(start(), 0);
		list.performItemClick(list.getChildAt(2), 2, 2);

		// assertSame checks that the tapped row's Radio object itself was stored as the current
		// list's entry.
		assertSame(list.getItemAtPosition(2), VALUES.currentList.get(2));
		assertEquals(DataSource.toDataSource("http://streams.example/3"), played);
	}

	@Test
	public void settingsReachAdsAndBannerMovesToStartingPage() throws Exception {
		// Cleared so the assertions show that this start set it.
		AdsHelper.settings = null;
		MainActivity activity = start();
		assertFalse(AdsHelper.settings.AdSafe);
		assertTrue(AdsHelper.settings.TestMode);

		LinearLayout favorites = (LinearLayout) view(activity, 1, R.id.radiolist_banner);
		View banner = favorites.getChildAt(0);
		// Turning to page 3 moves the one banner: addTo takes it off its old parent, so
		// Favourites' banner layout ends empty and page 4's holds it.
		list(activity, 3);
		assertEquals(0, favorites.getChildCount());
		assertSame(view(activity, 4, R.id.radiolist_banner), banner.getParent());
	}

	@Test
	public void starredStationsShowOnFavouritesPageByName() throws Exception {
		ListView all = list(start(), 0);
		all.getChildAt(0).findViewById(R.id.radio_favorite).performClick();
		all.getChildAt(3).findViewById(R.id.radio_favorite).performClick();

		// A new start builds a new activity; the stars survive because they are stored in
		// LocalDatabase, not in the pages.
		ListView favorites = list(start(), 1);
		assertEquals(Arrays.asList("Alpha Rock", "Zebra Rock"), names(favorites));

		// Unstarring here removes the id from the stored list, so the next start shows only the
		// other station.
		favorites.getChildAt(0).findViewById(R.id.radio_favorite).performClick();
		assertEquals(Arrays.asList("Zebra Rock"), names(list(start(), 1)));
	}

	@Test
	public void categoryPageShowsItsGenreAndNextPageOnScrolling() throws Exception {
		MainActivity activity = start();
		// Pages 0 and 1 are All and Favourites and genres follow as listed (Jazz, News, Rock), so
		// Rock is page 4.
		assertEquals("Rock", pager(activity).getAdapter().getPageTitle(4));

		// Its second page fails on the network side first, and is asked for again on scrolling.
		API.BASE_URL = "http://127.0.0.1:1/";
		pager(activity).setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		API.BASE_URL = StationService.start();
		ListView rock = list(activity, 4);
		// The service gives 10 rows per skip, so row 9 is the last of the first page and selecting
		// it asks for the next.
		rock.setSelection(9);
		settle();
		assertEquals(stations("Rock"), names(rock));
	}

	@Test
	public void searchShowsMatchesOnSearchPage() throws Exception {
		MainActivity activity = start();
		EditText search = (EditText) activity.findViewById(R.id.search);

		search.setText("fm");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		// Search is added after All, Favourites and the three genres, so it is page 5.
		assertEquals(5, pager(activity).getCurrentItem());
		// The service matches a case-insensitive substring of the name, so "fm" finds each name
		// with "FM".
		assertEquals(Arrays.asList("Blue Note FM", "Stone FM", "Thunder FM", "Loud FM", "Sax FM"), names(list(activity, 5)));

		search.setText("city");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		// Still 6 pages: the second search reuses the Search page.
		assertEquals(6, pager(activity).getAdapter().getCount());
		assertEquals(Arrays.asList("City Talk", "Guitar City", "Swing City"), names(list(activity, 5)));

		// An answer that is not a list, here the app's settings, finds nothing.
		API.BASE_URL += "app?";
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals(Arrays.asList(), names(list(activity, 5)));
	}

	@Test
	public void getStationGivesKnownStationAndNothingForUnknown() throws Exception {
		MainActivity activity = start();
		final ArrayList<Radio> radios = new ArrayList<Radio>();
		ParamAction<Radio> found = new ParamAction<Radio>() {
			@Override
			public void Do(Radio param) {
				radios.add(param);
			}
		};
		// "99" is not in the data, so the service answers 404 and found is never called for it.
		API.getStation(activity, "99", found);
		API.getStation(activity, "5", found);
		settle();

		assertEquals(1, radios.size());
		assertEquals("Metal Mountain", radios.get(0).Name());
	}

	@Test
	public void getCategoriesUsesCacheUntilItIsNotAList() throws Exception {
		MainActivity activity = start();
		final ArrayList<String> names = new ArrayList<String>();
		ParamAction<ArrayList<Category>> found = new ParamAction<ArrayList<Category>>() {
			@Override
			public void Do(ArrayList<Category> param) {
				for(Category category : param) names.add(category.ShowName());
			}
		};
		API.getCategories(activity, "genre", found);
		// No settle was needed: the list came at once from the "category_genre" value stored
		// during start.
		assertEquals(Arrays.asList("Jazz", "News", "Rock"), names);

		names.clear();
		// "{}" is an object, not a list, so the cached value gives nothing until the request is
		// answered in settle.
		LocalDatabase.updateConfig("category_genre", "{}");
		API.getCategories(activity, "genre", found);
		assertTrue(names.isEmpty());
		settle();
		assertEquals(Arrays.asList("Jazz", "News", "Rock"), names);
	}
}
