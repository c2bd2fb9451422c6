/*
 * Gives the home page its banner and item lists by delegating both to a HomePageRepository that is
 * created with this ViewModel's shared disposable container.
 */
package com.aliyun.ai.viapi.ui.homepage.model;

import com.aliyun.ai.viapi.ui.model.base.BaseViewModel;

import java.util.List;

import unnamed.HomeItem2;
import unnamed.HomePageRepository;

public class HomePageModel extends BaseViewModel<HomePageRepository> {

    public HomePageModel() {
        this.model = new HomePageRepository(getDisposables());
    }

    /**
     * Returns the repository's banner data list unchanged under the name home indexes; no mapping
     * happens here.
     */
    public List<Integer> getHomeIndexes() {
        return model.getBannerDataList();
    }

    public List<HomeItem2> getHomeItems() {
        return model.getItemDataList();
    }

}
