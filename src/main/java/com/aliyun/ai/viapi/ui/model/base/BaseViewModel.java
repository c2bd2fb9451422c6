/*
 * Base ViewModel that holds a repository of type T in the public model field and owns a
 * CompositeDisposable created on demand. Subclasses assign model in their constructors, passing
 * getDisposables(). Everything added through addDisposable is disposed when the framework calls
 * onCleared.
 */
package com.aliyun.ai.viapi.ui.model.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import unnamed.BaseRepository;

/**
 * ViewModel 基类
 *
 */
public class BaseViewModel<T extends BaseRepository> extends ViewModel {
    private static final String TAG = "BaseViewModel";
    public T model;

    public final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();

    private CompositeDisposable disposables;

    public void addDisposable(@NonNull Disposable disposable) {
        getDisposables().add(disposable);
    }

    /**
     * The field is reset to null after dispose, so a later getDisposables() builds a fresh
     * container. Adding to a disposed CompositeDisposable would dispose the new item immediately.
     */
    public void disposeAll() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    public CompositeDisposable getDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        disposeAll();
    }
}
