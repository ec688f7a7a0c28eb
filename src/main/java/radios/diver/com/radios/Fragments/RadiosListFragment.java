/*
 * Shows the full station list, fetched page by page from API.getStations with the current list
 * size as the skip offset. Start sends row taps to playback, installs the scroll trigger and sets
 * the adapter before asking for the first page, so appended pages show through
 * notifyDataSetChanged. loadingMore is the single guard that keeps page requests from overlapping.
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

import radios.diver.com.radios.Adapters.MainPagerAdapter;
import radios.diver.com.radios.Adapters.RadioAdapter;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.Classes.RadioPlayer;
import radios.diver.com.radios.Helpers.API;
import radios.diver.com.radios.R;
import radios.diver.com.radios.VALUES;

public class RadiosListFragment extends BaseFragment {

	public MainPagerAdapter mainAdapter = null;

	/**
	 * Grows only by appending pages; its size is the next skip offset.
	 */
	private ArrayList<Radio> radios = new ArrayList<Radio>();
	private RadioAdapter adapter = null;
	
	private LinearLayout bannerLayout = null;
	/**
	 * Set when a request starts and cleared on success or failure.
	 */
	private boolean loadingMore = false;

	@Override
	public void Layout() {
		layout = R.layout.fragment_radios;
		
	}
	
	
	@Override
	public void Start() {
		bannerLayout = (LinearLayout)findViewById(R.id.radiolist_banner);
		
		TakeBanner();
		ListView list = (ListView) findViewById(R.id.radios_list);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Set before playback so the shared current list matches the tapped position.
				VALUES.currentList = radios;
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
				// Asks for the next page within five rows of the end. loadingMore blocks
				// overlapping requests until the page has arrived or failed.
				if(!loadingMore && firstVisibleItem + visibleItemCount >= totalItemCount -5)
					loadMoreRadios();
			}
		});
		
		((LinearLayout) findViewById(R.id.loading)).setVisibility(View.GONE);
		
		// The adapter must exist before the first page arrives, because the success callback calls
		// notifyDataSetChanged on it.
		list.setAdapter(adapter = new RadioAdapter(getContext(), radios));
		
		loadMoreRadios();
	}
	
	/**
	 * With 40 radios loaded, skip is 40, so the server is asked for the stations after the first
	 * 40.
	 */
	private void loadMoreRadios() {
		// Checked here too because Start calls this directly, not only through the scroll
		// listener.
		if(loadingMore) return;
		
		loadingMore = true;
		
		API.getStations(getContext(), new ParamAction<ArrayList<Radio>>() {
			@Override
			public void Do(ArrayList<Radio> param) {
				// An empty page leaves the list unchanged but still clears the flag, so the next
				// scroll near the end asks again.
				for (Radio r : param) {
					radios.add(r);
				}
				
				adapter.notifyDataSetChanged();
				loadingMore = false;
			}
		}, radios.size(), new Action() {
			@Override
			public void Do() {
				// Failure only clears the flag; nothing is added and a later scroll asks again.
				loadingMore = false;
			}
		});
	}
	
	
	public void TakeBanner() {
		if(mainAdapter == null) return;
		
		if(mainAdapter.banner != null) mainAdapter.banner.addTo(bannerLayout);
		else mainAdapter.banner = AdsHelper.banner(bannerLayout);
	}
}
