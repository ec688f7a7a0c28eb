package radios.diver.com.radios;

import java.util.ArrayList;

import radios.diver.com.radios.Classes.Radio;

/**
 * Values shared by the whole app.
 */
public class VALUES {

	/** The list that the playing station was picked from. */
	public static ArrayList<Radio> currentList = new ArrayList<Radio>();
}
