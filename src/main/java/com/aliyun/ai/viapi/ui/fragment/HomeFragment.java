/*
 * Builds the home screen: a banner carousel of pages from HomePageModel above a four-column grid
 * of tabs. Tapping a tab requests camera and storage permissions through RxPermissions and, once
 * they are granted, hands the tab's HomeItem to the host activity through Callback.onResult.
 * Tapping a banner page passes its position to Callback.onStatus. The host is captured in
 * onActivityCreated only if the activity implements Callback; otherwise both kinds of click are
 * dropped. onViewCreated creates the page model before building the banner and the grid, because
 * both read from it.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.adapter.HomeAdapter;
import com.aliyun.ai.viapi.ui.homepage.model.HomePageModel;
import com.aliyun.ai.viapi.ui.widget.BannerViewHolder;
import com.aliyun.ai.viapi.ui.widget.CusConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import unnamed.Callback;
import unnamed.HomeItem;
import unnamed.HomeItem2;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends Fragment implements OnItemClickListener,
        HomeAdapter.OnTabClickListener {

    /**
     * Host activity, left null when it does not implement Callback.
     */
    private Callback hostListener;

    private CusConvenientBanner bannerView;
    private RecyclerView homeTabRecycler;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private HomePageModel pageModel;

    private String mParam1;
    private String mParam2;

    public HomeFragment() {
        // Required empty public constructor
    }

    private void initAdapter() {
        HomeAdapter adapter = new HomeAdapter();
        // This fragment is registered as the adapter's listener, which is the route that leads tab
        // taps to onTabClick.
        adapter.setOnItemClickListener(this);
        homeTabRecycler.setAdapter(adapter);
        adapter.setItems(pageModel.getHomeItems());
    }

    private void initViews(View view) {
        bannerView = view.findViewById(R.id.banner_home);
        homeTabRecycler = view.findViewById(R.id.home_tab_rv);
        // Four tabs per row.
        homeTabRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        bannerView.setPages(new CBViewHolderCreator() {
            @Override
            public int getLayoutId() {
                return R.layout.layout_home_image_item;
            }

            @Override
            public Holder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

        }, pageModel.getHomeIndexes());
        bannerView.setOnItemClickListener(this);
        // Drawables for the banner's page dots.
        bannerView.setPageIndicator(new int[]{
                R.drawable.ic_page_indicator_false,
                R.drawable.ic_page_indicator
        });
    }

    /**
     * Declares Exception because it runs inside the RxJava Consumer passed to subscribe, whose
     * accept method may throw.
     */
    private void onPermissionResult(HomeItem2 item, Boolean isGranted) throws Exception {
        if (isGranted) {
            dispatchItem(item.homeItem);
        } else {
            Toast.makeText(getContext(), R.string.refused, Toast.LENGTH_LONG).show();
        }
    }

    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    private void dispatchItem(HomeItem homeItem) {
        if (hostListener != null) {
            Log.e("jsmith", "");
            hostListener.onResult(homeItem);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onTabClick(HomeItem2 item) {
        // A new RxPermissions is built on each click. All three permissions are requested
        // together, and the subscriber receives one Boolean for the whole request.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(isGranted -> onPermissionResult(item, isGranted));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast happens only when the activity implements Callback, so any other host leaves
        // hostListener null instead of failing with a ClassCastException.
        if (getActivity() instanceof Callback) {
            hostListener = (Callback) getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist when the fragment is built through newInstance; other creation paths may
        // leave them null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model must exist before initViews and initAdapter run, since both read their data
        // from it.
        pageModel = new HomePageModel();
        initViews(view);
        initAdapter();
    }

    @Override
    public void onItemClick(int position) {
        // position is the banner page index and is forwarded unchanged to onStatus.
        if (hostListener != null) {
            hostListener.onStatus(position);
        }
    }
}
