/*
 * Builds the background cards for the segmentation screen. loadSkinCards wraps the work in an
 * Observable that lists the user's picture folder and resolves the built-in drawables only when
 * subscribed. userPictures both finds and creates that folder, so callers can write into it at
 * once.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The segmentation screen's background cards: none, add a picture, the user's pictures (files in
 * the app's "backgrounds" folder), a divider, and the built-in pictures.
 */
public class VBRepository extends BaseRepository {
    /** Built-in backgrounds, by drawable name. */
    public static final String[] INNER_PICTURES = {"bg_segment_1", "bg_segment_2", "bg_segment_3"};

    public VBRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public BgInfo getDefaultCard() {
        return new NoneCard();
    }

    public BgInfo loadCardFromFile(File file) {
        return new UserCustomCard(file);
    }

    public static File userPictures(Context context) {
        File dir = new File(context.getFilesDir(), "backgrounds");
        // Creates the folder when it is missing and leaves an existing one as it is.
        dir.mkdirs();
        return dir;
    }

    public Observable<List<BgInfo>> loadSkinCards(Context context) {
        // fromCallable defers the file and resource reads until subscription, on whatever
        // scheduler the subscriber chooses.
        return Observable.fromCallable(() -> {
            List<BgInfo> cards = new ArrayList<>();
            cards.add(new NoneCard());
            cards.add(new AddMenuCard());
            // listFiles gives null when the folder cannot be listed, and then no user cards
            // appear; the files come in no guaranteed order.
            File[] files = userPictures(context).listFiles();
            if (files != null) {
                for (File file : files) cards.add(loadCardFromFile(file));
            }
            cards.add(new BgInfo(BgType.DIVIDING_LINE.getCardName(), BgType.DIVIDING_LINE));
            for (String name : INNER_PICTURES) {
                // getIdentifier gives 0 for a name the package has no drawable for.
                cards.add(new InnerPicCard(name, context.getResources().getIdentifier(name, "drawable", context.getPackageName())));
            }
            return cards;
        });
    }
}
