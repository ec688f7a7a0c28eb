package radios.diver.com.radios.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.libs.adsmodule.Banner;
import com.phyrus.appbase.Utilities.Action;
import com.phyrus.appbase.Utilities.ParamAction;

import java.util.ArrayList;

import radios.diver.com.radios.Classes.Category;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.Fragments.RadioSegmentFragment;
import radios.diver.com.radios.Fragments.RadiosListFragment;
import radios.diver.com.radios.Helpers.API;
import radios.diver.com.radios.R;

/**
 * The pages: All, Favourites, one per category, then Search once something is searched. The pages share
 * one banner.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	public Banner banner = null;

	private FragmentActivity ctx;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();
	private ArrayList<String> titles = new ArrayList<String>();
	private RadioSegmentFragment search = null;

	public MainPagerAdapter(FragmentActivity ctx) {
		super(ctx.getSupportFragmentManager());
		this.ctx = ctx;

		RadiosListFragment all = new RadiosListFragment();
		all.mainAdapter = this;
		add(ctx.getString(R.string.all), all);

		addSegment(ctx.getString(R.string.favorites)).isFavorites = true;
	}

	/**
	 * A category page. It starts with the first page of its stations, and each further page is asked
	 * for with skip = the rows it holds.
	 */
	public void addCategory(final String type, final Category category) {
		final RadioSegmentFragment page = addSegment(category.ShowName());

		page.onMoreLoaded = new ParamAction<Action>() {
			@Override
			public void Do(final Action loaded) {
				API.categoryStations(ctx, type, category.term, page.radios.size(), new ParamAction<ArrayList<Radio>>() {
					@Override
					public void Do(ArrayList<Radio> param) {
						page.radios.addAll(param);
						page.update();
						loaded.Do();
					}
				}, loaded);
			}
		};

		API.categoryStations(ctx, type, category.term, 0, new ParamAction<ArrayList<Radio>>() {
			@Override
			public void Do(ArrayList<Radio> param) {
				page.setRadios(param);
			}
		}, new Action() {
			@Override
			public void Do() {
				page.setRadios(new ArrayList<Radio>());
			}
		});
	}

	/**
	 * Shows the results on the Search page, added on the first search, and gives its position.
	 */
	public int showSearch(ArrayList<Radio> radios) {
		if(search == null) search = addSegment(ctx.getString(R.string.search));

		search.setRadios(radios);
		return pages.indexOf(search);
	}

	private RadioSegmentFragment addSegment(String title) {
		RadioSegmentFragment page = new RadioSegmentFragment();
		page.adapter = this;
		add(title, page);
		return page;
	}

	private void add(String title, Fragment page) {
		titles.add(title);
		pages.add(page);
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem(int position) {
		return pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
