/*
 * Shows a vertical list of fitness items and, when one is tapped, asks whether to run it on the
 * live camera or on a local video, then adds the matching screen on top of this one. onCreate
 * reads two flags from the arguments, and the score-video flag decides which items the list shows.
 * onCatalogueClick stores the tapped item's paths, orientation and feedback in fields and opens a
 * two-choice dialog. onModeChosen routes the choice. For a plain local video it starts a system
 * picker, and onActivityResult turns the result into a file path and passes it, with the stored
 * fields, to the video screen.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.adapter.BodySportCatalogueAdapter;
import com.aliyun.ai.viapi.ui.homepage.model.BodySportModel;
import com.aliyun.ai.viapi.util.PictureUtil;
import com.aliyun.ai.viapi.util.ToastUtils;

import unnamed.FeedbackBean;
import unnamed.SportItem;

/**
 * 人体类-健身APP目录选择器界面
 */
public class BodySportCatalogueFragment extends Fragment implements BodySportCatalogueAdapter.OnCatalogueClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_IS_LOCAL = "key_is_local";
    private static final String ARG_IS_LOCAL_SPORT_SCORE_VIDEO = "key_is_local_sport_score_video";

    private BodySportCatalogueFragment selfFragment;

    private boolean isLocal;
    private boolean isSportScoreVideo;//是否为本地视频评分

    private RecyclerView recyclerView;
    private BodySportModel model;

    /**
     * Request code that ties the picker started in openVideoPicker to the check in
     * onActivityResult; both read this field, so they stay in step if it changes.
     */
    private int videoPickRequestCode = 1;

    /**
     * Values of the most recently tapped item, written by onCatalogueClick; the picker result and
     * the score-video branch read these fields rather than the dialog's captured arguments, so
     * they must be set before the user picks a mode.
     */
    private String modelsPath;
    private String datsPath;
    private boolean isVertical;
    private FeedbackBean feedbackBean;

    /**
     * Adds target into the fragment_host container, hides from instead of removing it, and pushes
     * the transaction on the back stack, so Back pops the new screen and shows this list again
     * with its state kept. commitAllowingStateLoss lets the switch run even after the activity
     * state was saved, as can happen when called from onActivityResult, at the cost that the
     * transaction may not be restored.
     */
    private void switchFragment(Fragment from, Fragment target) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_host, target);
        if (null != from) {
            transaction.hide(from);
        }
        transaction.show(target);
        transaction.addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Needs model and recyclerView set first, so onViewCreated calls it after creating the model
     * and running initRecyclerView; the fragment itself is the click listener, so taps reach
     * onCatalogueClick.
     */
    private void setupList() {
        //创建目录并设置点击事件
        BodySportCatalogueAdapter adapter = new BodySportCatalogueAdapter();
        //为Adapter设置点击监听事件
        adapter.setOnItemClickListener(this);
        //将RecyclerView与Adapter连接
        recyclerView.setAdapter(adapter);
        //设置列表内容
        if (isSportScoreVideo) {
            // Score-video mode lists getSportItems; every other case lists getSportExamples.
            adapter.setItems(model.getSportItems(getContext()));
        } else {
            adapter.setItems(model.getSportExamples(getContext()));
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.body_sport_tab_rv);
        //使用线性布局
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        //将布局放入RecyclerView
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Maps the dialog index to a screen: 0 is live camera, 1 is local video, and any other index
     * does nothing. Index 0 uses the arguments captured by the dialog, while index 1 for score
     * video uses the stored fields. For a plain local video no screen opens yet: the picker starts
     * and the switch happens in onActivityResult.
     */
    private void onModeChosen(String modelsPath, String datsPath,
                              boolean isVertical, FeedbackBean feedbackBean, DialogInterface dialog, int witch) {
        switch (witch) {
            case 0: //进入相机实时预览模式
                if (isSportScoreVideo) {
                    switchFragment(this, SportActionScoreFragment.newInstance("", ""));
                } else {
                    switchFragment(this, BodySportFragment.newInstance(modelsPath, datsPath, isVertical, feedbackBean, false));
                }
                break;
            case 1: //本地视频模式
                if (isSportScoreVideo) {
                    switchFragment(this, VideoSportActionScoreFragment.newInstance(this.modelsPath, this.datsPath, this.isVertical, this.feedbackBean, ""));
                } else {
                    openVideoPicker();
                }
            default:
                break;
        }
    }

    /**
     * Packs both flags into the arguments bundle so they survive fragment recreation; the first
     * goes under the local key and the second under the score-video key.
     */
    public static BodySportCatalogueFragment newInstance(boolean isSilence, boolean isSportScoreVideo) {
        BodySportCatalogueFragment fragment = new BodySportCatalogueFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_LOCAL, isSilence);
        args.putBoolean(ARG_IS_LOCAL_SPORT_SCORE_VIDEO, isSportScoreVideo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Asks any app that can return a video for content, wrapped in a chooser; the result comes
     * back to onActivityResult tagged with videoPickRequestCode.
     */
    private void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "选择视频..."), videoPickRequestCode);
    }

    /**
     * The order of the two labels sets the indexes onModeChosen switches on, so reordering them
     * swaps the modes.
     */
    private void showModeDialog(String modelsPath, String datsPath,
                                boolean isVertical, FeedbackBean feedbackBean, boolean isSportScoreVideo) {
        String[] mItems = {"相机实时预览", "本地视频"};
        AlertDialog exampleDialog = new AlertDialog.Builder(requireActivity())
                .setTitle("方式选择")
                .setIcon(R.mipmap.ic_launcher)
                .setItems(mItems,
                        (dialog, which) -> onModeChosen(modelsPath, datsPath, isVertical, feedbackBean, dialog, which)).create();
        exampleDialog.show();
    }

    @Override
    public void onCatalogueClick(SportItem item) {
        if (item == null) {
            return;
        }
        // Items signed Taijiboxing only show a not-yet-available toast; no dialog opens and the
        // stored fields keep the previous item's values.
        if ("Taijiboxing".equals(item.sign)) {//太极拳功能暂未开放
            ToastUtils.show(requireActivity(), "暂未开放");
        } else {
            // The dialog is shown before the fields are assigned. This works because its click
            // callback can only run later on the UI thread, and by then the four fields below hold
            // this item.
            showModeDialog(item.bodySportModelsPath, item.bodySportDatsPath,
                    item.isVertical, item.bodySportFeedbackBean, false);
            modelsPath = item.bodySportModelsPath;
            datsPath = item.bodySportDatsPath;
            isVertical = item.isVertical;
            feedbackBean = item.bodySportFeedbackBean;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker returns another code and nothing happens.
        if (resultCode == -1) {
            if (requestCode == videoPickRequestCode) {
                Uri videoUri = data.getData();
                // PictureUtil turns the content Uri into a file path; the video screen gets that
                // path together with the fields stored by the last item tap.
                String videoFilePath = PictureUtil.getPathByUri(requireActivity(), videoUri);
                Log.d("测试", "onActivityResult: 本地视频地址" + videoFilePath);
                Fragment videoFragment = VideoSportFragment.newInstance(modelsPath, datsPath, isVertical, feedbackBean, videoFilePath);
                switchFragment(this, videoFragment);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read without a null check, so the fragment must have been built through newInstance.
        isLocal = getArguments().getBoolean(ARG_IS_LOCAL);
        isSportScoreVideo = getArguments().getBoolean(ARG_IS_LOCAL_SPORT_SCORE_VIDEO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_body_sport_catalogue, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The model is created before the list is set up because setupList reads its items from
        // it.
        model = new BodySportModel();
        initRecyclerView(view);
        setupList();
    }
}
