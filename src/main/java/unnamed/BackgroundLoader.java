package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The segmentation screen's background: a built-in picture by its card name, or a picture file of
 * the user's; the one chosen last is remembered.
 */
public class BackgroundLoader {
    private static final String PREFS = "vb_background";
    private static final String KEY = "background";

    public static Bitmap load(Context context, String name) {
        // With no name there is no background.
        if (name == null) return null;
        // A name that is an existing file is the user's picture; any other name is a drawable's
        // name.
        if (new File(name).isFile()) return BitmapFactory.decodeFile(name);
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier gives 0 when no drawable has that name, so an unknown name loads null.
        return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
    }

    public static void save(Context context, String name) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY, name).apply();
    }

    /** The background chosen last, or the first built-in one. */
    public static String getDefault(Context context) {
        // Until something is saved, the first built-in picture is the one given.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, VBRepository.INNER_PICTURES[0]);
    }
}
