package radios.diver.com.radios;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the station stand-in and prints each page's title and the rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		MainActivity activity = RadiosTest.start();
		for(int page = 0; page < RadiosTest.pager(activity).getAdapter().getCount(); page++) {
			ListView list = RadiosTest.list(activity, page);
			System.out.println(RadiosTest.pager(activity).getAdapter().getPageTitle(page) + ": " + RadiosTest.names(list));
		}
	}
}
