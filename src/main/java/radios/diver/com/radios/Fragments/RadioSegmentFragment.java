/*
 * Shows a list of radios inside a pager: either a list handed in through setRadios or, when
 * isFavorites is set, the favourite stations fetched from the API and sorted by name. Start and
 * setRadios can arrive in either order, and initialized and waitForInit make init run once both
 * the view and the radios are ready. init builds the adapter through initList, sends row taps to
 * RadioPlayer and calls onMoreLoaded when scrolling nears the end.
 */
package radios.diver.com.radios.Fragments;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.libs.adsmodule.AdsHelper;
import com.phyrus.appbase.Base.BaseFragment;
import com.phyrus.appbase.Utilities.Action;
import com.phyrus.appbase.Utilities.ParamAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import radios.diver.com.radios.Adapters.MainPagerAdapter;
import radios.diver.com.radios.Adapters.RadioAdapter;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.Classes.RadioPlayer;
import radios.diver.com.radios.Helpers.API;
import radios.diver.com.radios.R;
import radios.diver.com.radios.VALUES;

public class RadioSegmentFragment extends BaseFragment {

	/**
	 * Replaced each time initList runs; update only refreshes it once one exists.
	 */
	private RadioAdapter radioAdapter = null;
	
	private LinearLayout bannerLayout = null;
	
	/**
	 * Holds the banner shared between pages; while null, TakeBanner does nothing.
	 */
	public MainPagerAdapter adapter = null;

	/**
	 * setRadios replaces this reference rather than copying, and the favourites path overwrites it
	 * with the fetched stations.
	 */
	public ArrayList<Radio> radios = new ArrayList<Radio>();

	/**
	 * Must be set before Start, because it chooses between the handed-in list and fetching
	 * favourites.
	 */
	public boolean isFavorites = false;

	@Override
	public void Layout() {
		layout = R.layout.fragment_radios;
	}
	
	
	@Override
	public void Start() {
		bannerLayout = (LinearLayout)findViewById(R.id.radiolist_banner);
		
		TakeBanner();
		
		// Only the non-favourite path waits for setRadios; favourites fetch their own data, so
		// init runs at once.
		if(!isFavorites) {
			initialized = true;
			
			// Radios may have been set before the view was ready
			if(waitForInit) {
				init();
				waitForInit = false;
			}
		}
		else {
			init();
		}
	}
	

	/**
	 * Before Start only the reference is kept and waitForInit makes Start call init later; after
	 * Start the adapter and listeners are rebuilt at once.
	 */
	public void setRadios(ArrayList<Radio> radios) {
		this.radios = radios;

		if(initialized) {
			init();
		}
		else {
			waitForInit = true;
		}
	}

	public void init() {
		initList();
		
		ListView list = (ListView) findViewById(R.id.radios_list);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VALUES.currentList = radios;
				
				// position indexes radios directly, which holds because initList builds the
				// adapter from this same list.
				Radio radio = radios.get(position);
				try{
					RadioPlayer player = RadioPlayer.instance(getContext());
					player.PlayRadio(radio);
				}catch(Exception ex){}
			}
		});
		
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) { }
			
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With 50 rows, first visible 40 and 5 visible, 45 >= 45 triggers a load. Clearing
				// moreToLoad stops repeat triggers until the Action below sets it back.
				if(moreToLoad && onMoreLoaded != null && firstVisibleItem + visibleItemCount >= totalItemCount -5) {
					moreToLoad = false;
					
					if(onMoreLoaded != null)
						onMoreLoaded.Do(new Action() {
							@Override
							public void Do() {
								// Re-arms the scroll trigger once the loader calls this Action.
								moreToLoad = true;
							}
						});
				}
			}
		});
		
		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
	}

	private void initList() {
		final ListView lv = (ListView) findViewById(R.id.radios_list);
		
		if(!isFavorites) {
			radioAdapter = new RadioAdapter(getContext(), radios);
			lv.setAdapter(radioAdapter);
		}
		else {
			String favs = Radio.getFavorites();
			
			API.getStations(getContext(), favs, new ParamAction<ArrayList<Radio>>() {
				@Override
				public void Do(ArrayList<Radio> param) {
					radios = param;
					
					// Sorted by Name so favourites do not depend on the order the server returns
					// them in.
					Collections.sort(radios, new Comparator<Radio>() {
						@Override
						public int compare(Radio obj1, Radio obj2) {
							return obj1.Name().compareTo(obj2.Name());
						}
					});
					
					// On the first favourites load, update does nothing until this runs, since
					// radioAdapter is still null.
					radioAdapter = new RadioAdapter(getContext(), radios);
					lv.setAdapter(radioAdapter);
					
					((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
				}
			});
		}
	}

	public void update() {
		if(radioAdapter == null) return;

		radioAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Given an Action to call when more rows may be requested; while null, scrolling never asks
	 * for more.
	 */
	public ParamAction<Action> onMoreLoaded = null;
	private boolean moreToLoad = true;

	private boolean initialized = false;
	private boolean waitForInit = false;
	
	/**
	 * Moves the existing banner into this page's layout, or creates it on first use and stores it
	 * on the pager adapter for the other pages.
	 */
	public void TakeBanner() {
		if(adapter == null) return;
		
		if(adapter.banner != null) adapter.banner.addTo(bannerLayout);
		else adapter.banner = AdsHelper.banner(bannerLayout);
	}
}
