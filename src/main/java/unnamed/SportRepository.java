/*
 * Reads the asset catalogue into lists of SportItem. Both public getters call read with the key of
 * a JSON array, and read opens and parses the whole file again on each call. It turns each entry
 * into an item whose model and dats names get the body-track models folder as a prefix. Failures
 * to open or parse the file are logged and not thrown, so callers always get a list.
 */
package unnamed;

import android.content.Context;

import com.aliyun.ai.viapi.util.AssetsProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The sports catalogue, from the app's assets (sport/catalogue.json): the sports to count
 * ("examples") and the sports to score ("items"). Model files are named as they lie in the body
 * models folder.
 */
public class SportRepository extends BaseRepository {
    public SportRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public List<SportItem> getSportItems(Context context) {
        return read(context, "items");
    }

    public List<SportItem> getSportExamples(Context context) {
        return read(context, "examples");
    }

    private List<SportItem> read(Context context, String list) {
        List<SportItem> items = new ArrayList<>();
        try (InputStream in = context.getAssets().open("sport/catalogue.json")) {
            // The buffer is sized from available() and filled by one read; read gives -1 on an
            // empty stream, which is why the next line clamps the length with Math.max so it is
            // never negative.
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            JSONArray sports = new JSONObject(new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8)).getJSONArray(list);
            String models = AssetsProvider.getBodyTrackModelsPath() + "/";
            // An entry missing name, sign, model, dats, vertical or feedback, or holding one of
            // the wrong type, throws JSONException out of this loop. The items built before it are
            // still returned; e.g. a bad third entry yields a list of two.
            for (int i = 0; i < sports.length(); i++) {
                JSONObject sport = sports.getJSONObject(i);
                SportItem item = new SportItem();
                item.tabBodySportName = sport.getString("name");
                item.sign = sport.getString("sign");
                item.bodySportModelsPath = models + sport.getString("model");
                item.bodySportDatsPath = models + sport.getString("dats");
                item.isVertical = sport.getBoolean("vertical");
                List<String> tips = new ArrayList<>();
                JSONArray feedback = sport.getJSONArray("feedback");
                for (int j = 0; j < feedback.length(); j++) tips.add(feedback.getString(j));
                item.bodySportFeedbackBean = new FeedbackBean(tips);
                items.add(item);
            }
        } catch (IOException | JSONException e) {
            com.aliyun.ai.viapi.util.Logs.e("SportRepository", "catalogue not read: " + e.getMessage());
        }
        // The list is empty when the file or the requested key cannot be read.
        return items;
    }
}
