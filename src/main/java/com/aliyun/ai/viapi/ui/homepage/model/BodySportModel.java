/*
 * Exposes sport item lists to the UI layer by forwarding each request to a SportRepository that is
 * built on the base class's shared disposable container.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import android.content.Context;

import com.aliyun.ai.viapi.ui.model.base.BaseViewModel;

import java.util.List;

import unnamed.SportItem;
import unnamed.SportRepository;

public class BodySportModel extends BaseViewModel<SportRepository> {

    public BodySportModel() {
        // getDisposables() creates the container on first use, so this ViewModel and its
        // repository share one CompositeDisposable, which onCleared disposes.
        this.model = new SportRepository(getDisposables());
    }

    public List<SportItem> getSportItems(Context context) {
        return model.getSportItems(context);
    }

    public List<SportItem> getSportExamples(Context context) {
        return model.getSportExamples(context);
    }
}
