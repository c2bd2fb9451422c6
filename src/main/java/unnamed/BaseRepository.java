package unnamed;

import io.reactivex.disposables.CompositeDisposable;

/** A vision screen's data source; its subscriptions end with its view model's. */
public class BaseRepository {
    /**
     * This is the caller's container, and nothing here disposes it.
     */
    protected final CompositeDisposable compositeDisposable;

    public BaseRepository(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }
}
