/*
 * Supplies background card data to the UI. The default card and cards read from files come
 * synchronously from VBRepository. The skin card list is loaded on an IO thread and published
 * through skinCardsLiveData. That subscription is registered with the base class, so it is
 * disposed when the ViewModel is cleared.
 */
package com.aliyun.ai.viapi.ui.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.aliyun.ai.viapi.ui.model.base.BaseViewModel;
import com.aliyun.ai.viapi.util.Logs;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import unnamed.BgInfo;
import unnamed.VBRepository;

public class VBViewModel extends BaseViewModel<VBRepository> {
    private static final String TAG2 = "VBViewModel";
    public final MutableLiveData<List<BgInfo>> skinCardsLiveData = new MutableLiveData<>();

    public VBViewModel() {
        this.model = new VBRepository(getDisposables());
    }

    public BgInfo getDefaultCard() {
        return model.getDefaultCard();
    }

    /**
     * Returns null when nothing exists at path, so callers must handle a missing card; the
     * repository is asked only about existing files.
     */
    public BgInfo loadCardFromFile(String path) {
        File cardFile = new File(path);
        if (cardFile.exists()) {
            BgInfo cardInfo = model.loadCardFromFile(cardFile);
            return cardInfo;
        }
        return null;
    }

    public MutableLiveData<List<BgInfo>> getSkinCards() {
        return skinCardsLiveData;
    }

    public void loadSkinCards(Context context) {
        // postValue is used because the result arrives on an RxJava IO thread with no observeOn;
        // setValue would require the main thread.
        addDisposable(model.loadSkinCards(context).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<List<BgInfo>>() {
                    @Override
                    public void accept(List<BgInfo> BgInfos) {
                        // A null or empty list leaves the previous LiveData value in place, so
                        // observers get no update.
                        if (BgInfos != null && BgInfos.size() != 0) {
                            skinCardsLiveData.postValue(BgInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, so observers of skinCardsLiveData see no
                        // change on error.
                        Logs.e(TAG2, "loadSkinCardItems failed" + throwable.getMessage());
                    }
                }));
    }
}
