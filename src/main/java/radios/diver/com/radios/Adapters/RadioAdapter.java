/*
 * Shows each Radio of a list as a radio_row with its name and a favourite checkbox, and writes
 * each change of that box straight back through Radio.setFavorite, so the stored favourites are
 * the only state.
 */
package radios.diver.com.radios.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.R;

/**
 * The rows of a station list: the name, and a star that marks the station as a favourite.
 */
public class RadioAdapter extends ArrayAdapter<Radio> {

	public RadioAdapter(Context context, ArrayList<Radio> radios) {
		super(context, R.layout.radio_row, radios);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Only a null view makes a new row; a recycled row is reused and fully rebound below.
		if(view == null) view = LayoutInflater.from(getContext()).inflate(R.layout.radio_row, parent, false);

		final Radio radio = getItem(position);
		((TextView) view.findViewById(R.id.radio_name)).setText(radio.Name());

		CheckBox star = (CheckBox) view.findViewById(R.id.radio_favorite);
		// A recycled row still holds the listener of the station it showed before, and setChecked
		// would fire it, writing this station's state onto that other station.
		star.setOnCheckedChangeListener(null);
		// IsFavorite reads the stored list on each bind, so the box matches changes made from
		// another page.
		star.setChecked(radio.IsFavorite());
		star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				radio.setFavorite(checked);
			}
		});
		return view;
	}
}
