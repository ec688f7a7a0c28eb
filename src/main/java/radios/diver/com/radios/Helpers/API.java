/*
 * Each public method builds PostData, posts it to an action path under BASE_URL through post and
 * turns the JSON reply into AppSettings, Radio or Category objects for a callback. In the list
 * methods a JSONException stops parsing, and the callback still gets the items parsed so far. Most
 * failure actions do nothing; only the paged getStations and categoryStations pass request failure
 * on to the caller. getCategories also keeps each type's raw reply in LocalDatabase and reads it
 * back before going to the network.
 */
package radios.diver.com.radios.Helpers;

import android.content.Context;

import com.libs.adsmodule.AdsHelper;
import com.libs.adsmodule.AdsSettings;
import com.phyrus.appbase.Database.LocalDatabase;
import com.phyrus.appbase.Request.HttpHeader;
import com.phyrus.appbase.Request.HttpResponse;
import com.phyrus.appbase.Request.PostData;
import com.phyrus.appbase.Request.http;
import com.phyrus.appbase.Utilities.Action;
import com.phyrus.appbase.Utilities.ParamAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import radios.diver.com.radios.Classes.AppSettings;
import radios.diver.com.radios.Classes.Category;
import radios.diver.com.radios.Classes.Radio;
import radios.diver.com.radios.R;

public class API {

    /**
     * Every action path is appended directly to this, so it has to end with a slash.
     */
    public static String BASE_URL = "https://station-service.example/";

    /**
     * The action is appended to BASE_URL, so "stations" goes to BASE_URL + "stations". If starting
     * the request throws, failed is called with a response of status 0 and no body.
     */
    private static void post(String action, PostData data, ParamAction<HttpResponse> success, ParamAction<HttpResponse> failed) {
        try {
            ArrayList<HttpHeader> headers = new ArrayList<HttpHeader>();

            // The only header sent; it asks the server to reply in UTF-8.
            headers.add(new HttpHeader("Accept-Charset", "utf-8"));

            http.post(BASE_URL + action, headers, data, success, failed);
        }catch(Exception ex){
            failed.Do(new HttpResponse(0, ""));
        }
    }

    /**
     * Success does two things: it hands AppSettings to the caller when the reply holds JSON, and
     * it sets up ads even when json is null. If anything in the block throws JSONException, the
     * steps after it, including AdsHelper.init, are skipped. Request failure does nothing.
     */
    public static void getAppSettings(final Context ctx, final ParamAction<AppSettings> app) {
        PostData data = new PostData();
        data.set("id", "YOUR_APP_ID");

        post("app", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                try {
                    JSONObject json = p.getJson();

                    if (json != null) {
                        AppSettings settings = new AppSettings(json);
                        app.Do(settings);
                    }

                    AdsSettings aSettings = new AdsSettings();
                    aSettings.AdSafe = true;
                    aSettings.Load(json);
                    // Set after Load, so this and the two test fields below keep their local
                    // values whatever the reply holds.
                    aSettings.FirstIntersitialSure = true;

                    aSettings.TestDevice = ctx.getString(R.string.test_device);
                    // Test mode is on only when the resource string is exactly "true"; any other
                    // text, including "True", turns it off.
                    aSettings.TestMode = ctx.getString(R.string.is_test).equals("true");

                    AdsHelper.init(ctx, aSettings);

                } catch (JSONException e) {
                }
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) { }
        });
    }


    /**
     * Calls station only when the reply parses as an object and the Radio builds; otherwise,
     * including on request failure, the caller gets no callback.
     */
    public static void getStation(final Context ctx, String id, final ParamAction<Radio> station) {
        final PostData data = new PostData();
        data.set("id", id);

        post("station", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                JSONObject json = p.getJson();

                if (json != null) {
                    try {
                        Radio radio = new Radio(ctx, json);

                        station.Do(radio);
                    } catch (JSONException e) {
                    }
                }
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
            }
        });
    }

    /**
     * skip is the number of stations already loaded. Success always calls radios, possibly with an
     * empty list; failed is called only when the request itself fails.
     */
    public static void getStations(final Context ctx, final ParamAction<ArrayList<Radio>> radios, int skip, final Action failed) {
        PostData data = new PostData();
        data.set("skip", skip);

        post("stations", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                ArrayList<Radio> stations = new ArrayList<Radio>();

                try {
                    JSONArray array = p.getArray();

                    // The null check sits in the loop condition, so a reply without an array gives
                    // an empty list instead of an exception.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        Radio radio = new Radio(ctx, obj);
                        stations.add(radio);
                    }

                } catch (JSONException e) {
                }

                // Reached even after a JSONException, so the caller gets the stations parsed
                // before the bad entry: if item 3 of 10 fails, the list holds items 0 to 2.
                radios.Do(stations);
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                failed.Do();
            }
        });
    }

    /**
     * A failed request gives no callback, so a caller waiting for results hears nothing.
     */
    public static void searchStations(final Context ctx, String text, final ParamAction<ArrayList<Radio>> radios) {
        PostData data = new PostData();
        data.set("text", text);

        post("search", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                ArrayList<Radio> stations = new ArrayList<Radio>();

                try {
                    JSONArray array = p.getArray();

                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        Radio radio = new Radio(ctx, obj);
                        stations.add(radio);
                    }
                } catch (JSONException e) {
                }

                radios.Do(stations);
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
            }
        });
    }

    /**
     * A non-empty cached reply for this type is parsed and returned without a request. If the
     * cache is empty or parsing it throws, the method falls through to the network.
     */
    public static void getCategories(final Context ctx, final String type, final ParamAction<ArrayList<Category>> cats) {
        // Cached per type: type "genre" uses the key category_genre.
        String response = LocalDatabase.getConfig("category_" + type);

        // Use the cached categories when available
        if (!response.equals("")) {
            try {
                JSONArray array = new JSONArray(response);
                ArrayList<Category> categories = new ArrayList<Category>();

                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);

                    Category category = new Category(ctx, obj);
                    categories.add(category);
                }

                // Both paths sort by ShowName, so cached and fresh results come in the same order.
                Collections.sort(categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category obj1, Category obj2) {
                        return obj1.ShowName().compareTo(obj2.ShowName());
                    }
                });

                cats.Do(categories);
                // Keeps the network request from running after cached data has been delivered.
                return;
            } catch (Exception e) {
            }
        }

        PostData data = new PostData();
        data.set("type", type);

        post("categories", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                // The raw reply text is stored before parsing; the next call reads it through the
                // cache path above, and if that parse throws, a new request is made.
                LocalDatabase.updateConfig("category_" + type, p.Response());

                JSONArray array = p.getArray();
                ArrayList<Category> categories = new ArrayList<Category>();

                try {
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);

                            Category category = new Category(ctx, obj);
                            categories.add(category);
                        }
                    }
                } catch (JSONException e) {
                }

                Collections.sort(categories, new Comparator<Category>() {
                    @Override
                    public int compare(Category obj1, Category obj2) {
                        return obj1.ShowName().compareTo(obj2.ShowName());
                    }
                });

                cats.Do(categories);
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
            }
        });
    }

    /**
     * Filters stations by type and term with the same skip paging; failed passes on a request
     * failure, while parse errors still deliver the stations parsed so far.
     */
    public static void categoryStations(final Context ctx, String type, String term, final int skip, final ParamAction<ArrayList<Radio>> radios, final Action failed) {
        PostData data = new PostData();
        data.set("type", type);
        data.set("term", term);
        data.set("skip", skip);

        post("category", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                ArrayList<Radio> stations = new ArrayList<Radio>();

                try {
                    JSONArray array = p.getArray();

                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        Radio radio = new Radio(ctx, obj);
                        stations.add(radio);
                    }
                } catch (JSONException e) {
                }

                radios.Do(stations);
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                failed.Do();
            }
        });
    }

    /**
     * Same stations action as the paged overload, but sends ids instead of skip; the favourites
     * list uses it. A failed request gives no callback.
     */
    public static void getStations(final Context ctx, String ids, final ParamAction<ArrayList<Radio>> radios) {
        PostData data = new PostData();
        data.set("ids", ids);

        post("stations", data, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
                ArrayList<Radio> stations = new ArrayList<Radio>();

                try {
                    JSONArray array = p.getArray();

                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);

                        Radio radio = new Radio(ctx, obj);
                        stations.add(radio);
                    }

                } catch (JSONException e) {
                }

                radios.Do(stations);
            }
        }, new ParamAction<HttpResponse>() {
            @Override
            public void Do(HttpResponse p) {
            }
        });
    }
}
