package radios.diver.com.radios.Classes;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one station's stream at a time.
 */
public class RadioPlayer {

	private static RadioPlayer player = null;

	private MediaPlayer media = null;

	public static RadioPlayer instance(Context ctx) {
		if(player == null) player = new RadioPlayer();

		return player;
	}

	/**
	 * Stops the station playing before, then starts radio's stream once it is prepared.
	 */
	public void PlayRadio(Radio radio) throws IOException {
		if(media != null) media.release();

		media = new MediaPlayer();
		media.setDataSource(radio.Stream());
		media.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		media.prepareAsync();
	}
}
