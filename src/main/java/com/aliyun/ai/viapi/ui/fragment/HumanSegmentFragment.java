/*
 * Shows camera frames with the people segmented over a chosen background, and manages the row of
 * background cards. onCreate makes the HumanSegmentRenderer and becomes its listener.
 * onViewCreated wires a CameraRenderer with this fragment as its FrameCallback, so the renderer is
 * initialised with the surface, processes every frame in onFrame and is released with the surface.
 * Cards flow from VBViewModel's LiveData into HumanSegVBAdapter. Clicking the add card opens a
 * picture chooser, and the chosen picture is copied into the user's folder, turned into a card and
 * set as the background. Removing a card deletes its file.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.ui.adapter.HumanSegVBAdapter;
import com.aliyun.ai.viapi.ui.model.VBViewModel;
import com.aliyun.ai.viapi.ui.widget.GLImageView;
import com.aliyun.ai.viapi.util.DeviceOrientationListener;
import com.aliyun.ai.viapi.util.PictureUtil;
import com.aliyun.ai.viapi.util.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BgInfo;
import unnamed.BgType;
import unnamed.CameraRenderer;
import unnamed.EglUtils;
import unnamed.FrameCallback;
import unnamed.HumanSegmentRenderer;
import unnamed.RenderListener;
import unnamed.UserCustomCard;
import unnamed.VBRepository;

/**
 * Live human segmentation: the camera's people in front of the chosen background card, a
 * built-in picture or one of the user's, which can be added and deleted.
 */
public class HumanSegmentFragment extends Fragment implements FrameCallback, RenderListener, View.OnClickListener,
        HumanSegVBAdapter.OnCardClickListener, HumanSegVBAdapter.OnCardRemoveListener {
    /**
     * Request code that ties the chooser opened in onCardClick to the check in onActivityResult.
     */
    private static final int PICK_PICTURE = 2;

    private HumanSegmentRenderer renderer;
    private CameraRenderer camera;
    private HumanSegVBAdapter adapter;
    private VBViewModel viewModel;
    private TextView fpsText;
    /**
     * Handed to the renderer with every frame. It starts false.
     */
    private final AtomicBoolean beauty = new AtomicBoolean(false);
    /**
     * Segmentation mode: 1 until the camera reports its mode, and after that the camera id from
     * each viewport change.
     */
    private int mode = 1;

    public static Fragment newInstance(String param1, String param2) {
        HumanSegmentFragment fragment = new HumanSegmentFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceOrientationListener.start(requireContext());
        ScreenUtils.setFullScreen(requireActivity());
        renderer = new HumanSegmentRenderer(requireContext());
        renderer.setListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_human_segment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GLImageView glView = view.findViewById(R.id.gl_surface);
        glView.setEGLContextClientVersion(EglUtils.getGlVersion(requireContext()));
        camera = new CameraRenderer(requireActivity(), glView, this);
        mode = camera.getMode();
        glView.setViewRenderer(camera);
        fpsText = view.findViewById(R.id.render_fps_text);
        view.findViewById(R.id.icon_back).setOnClickListener(this);
        view.findViewById(R.id.icon_switch_camera).setOnClickListener(this);
        view.findViewById(R.id.icon_show_debug).setOnClickListener(this);
        view.findViewById(R.id.take_seg_out_pic).setOnClickListener(this);

        adapter = new HumanSegVBAdapter(requireContext());
        adapter.setOnItemClickListener(this);
        adapter.setOnCardRemoveListener(this);
        RecyclerView cards = view.findViewById(R.id.rv_background);
        cards.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        cards.setAdapter(adapter);
        // Scoped to this fragment, so the cards outlive a recreated view. Observing with the
        // view's lifecycle owner drops the observer when the view is destroyed.
        viewModel = new ViewModelProvider(this).get(VBViewModel.class);
        // Each emission replaces the adapter's whole card list.
        viewModel.getSkinCards().observe(getViewLifecycleOwner(), adapter::setCards);
        // Starts the load, and the result arrives through the observer above.
        viewModel.loadSkinCards(requireContext());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.icon_back) {
            requireActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.icon_switch_camera) {
            camera.switchCamera();
        } else if (id == R.id.icon_show_debug) {
            // Toggles the FPS text: a visible text is hidden (GONE) and the camera's debug drawing
            // is turned off, and otherwise both are turned on.
            boolean show = fpsText.getVisibility() != View.VISIBLE;
            fpsText.setVisibility(show ? View.VISIBLE : View.GONE);
            camera.setShowDebug(show);
        } else if (id == R.id.take_seg_out_pic) {
            renderer.requestTakePicture();
        }
    }

    @Override
    public void onCardClick(BgInfo card) {
        // The add card only opens the chooser. It is never selected or sent to the renderer.
        if (card.getType() == BgType.ADD_MENU) {
            startActivityForResult(Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "选择图片..."), PICK_PICTURE);
            return;
        }
        // The card is marked by its key in the adapter, then drawn as the background.
        adapter.selectCardByName(card.getKey());
        renderer.setBgImage(card);
    }

    @Override
    public void onCardRemove(int position, UserCustomCard card) {
        // The picture file goes together with its card.
        new File(card.getPath()).delete();
        adapter.removeCardAt(position);
    }

    /** A picked picture is kept among the user's pictures and becomes the background. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled chooser, or a result with no data.
        if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) return;
        Uri uri = data.getData();
        // File URIs give their own path, and other URIs are copied into the cache first. The
        // result is null when the picture can't be read.
        String path = PictureUtil.getPathByUri(requireContext(), uri);
        if (path == null) return;
        // The millisecond stamp gives each pick its own file, so an earlier picture is not
        // overwritten.
        File kept = new File(VBRepository.userPictures(requireContext()), "bg_" + System.currentTimeMillis() + ".jpg");
        // Copies in 8 KB chunks until read reports the end. If the copy throws, no card is made.
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(kept)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
        } catch (IOException e) {
            return;
        }
        // No card is added when the copied file can't be loaded as one.
        BgInfo card = viewModel.loadCardFromFile(kept.getAbsolutePath());
        if (card == null) return;
        // Marked selected before it is added, so the adapter shows it as the chosen card.
        card.setSelected(true);
        adapter.addCard(card);
        renderer.setBgImage(card);
    }

    @Override
    public void onSurfaceCreated() {
        // The renderer's GL state follows the surface: it is made here and released when the
        // surface is destroyed.
        renderer.init();
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
        renderer.release();
    }

    @Override
    public void onViewportChanged(int cameraId, int cameraOrientation) {
        mode = cameraId;
    }

    @Override
    public int onFrame(byte[] nv21, int textureId, int width, int height, float[] texMatrix, float[] mvpMatrix, long timestamp) {
        int segmented = renderer.process(nv21, textureId, width, height, mode, beauty);
        // A segmented texture of 9 is shown. A result of 0 or below shows the plain camera
        // texture.
        return segmented <= 0 ? textureId : segmented;
    }

    @Override
    public void onInit() {
        // Shown while the background loads, and cleared by onReady.
        fpsText.setText("背景加载中…");
    }

    @Override
    public void onReady() {
        fpsText.setText("");
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        camera.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only resets the renderer here, because its GL release already happened with the surface.
        renderer.reset();
        DeviceOrientationListener.stop();
    }
}
