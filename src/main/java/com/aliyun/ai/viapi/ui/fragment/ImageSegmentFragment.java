/*
 * Segments the people in one picked picture with the native OVHumanSegment calls. The pick button
 * opens a chooser. onActivityResult decodes the picked file, scales it and shows it. It then
 * checks the licence, creates and initialises the segmenter and runs it on the RGBA pixels. On
 * success, the returned pixels replace the picture on screen. A segmenter is created anew for each
 * picture.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.aliyun.ai.viapi.OVHumanSegment;
import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.util.AssetsProvider;
import com.aliyun.ai.viapi.util.PictureUtil;
import com.aliyun.ai.viapi.util.ToastUtils;

import java.nio.ByteBuffer;

import unnamed.SegmentConfig;

/**
 * Segments the people of a picked picture: the picture is scaled to the model's input size and,
 * while the licence holds, only its people are kept.
 */
public class ImageSegmentFragment extends Fragment {
    /**
     * Request code matched in onActivityResult against the chooser opened by the pick button.
     */
    private static final int PICK_PICTURE = 3;
    private final OVHumanSegment segmenter = new OVHumanSegment();
    private ImageView picture;

    public static Fragment newInstance(String param1, String param2) {
        ImageSegmentFragment fragment = new ImageSegmentFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_segment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        picture = view.findViewById(R.id.iv_picture);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> requireActivity().getSupportFragmentManager().popBackStack());
        view.findViewById(R.id.btn_pick).setOnClickListener(v -> requireActivity().startActivityForResult(
                Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "选择图片..."), PICK_PICTURE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != Activity.RESULT_OK || data == null) return;
        // A picture that can't be decoded gives null and is ignored.
        Bitmap picked = BitmapFactory.decodeFile(PictureUtil.getPathByUri(requireContext(), data.getData()));
        if (picked == null) return;
        // Scaled with filtering to the model's input size. The mutable ARGB_8888 copy has 4 bytes
        // per pixel to match the RGBA buffers, and it can be written back into below.
        Bitmap input = Bitmap.createScaledBitmap(picked, SegmentConfig.Defaults.INPUT_WIDTH, SegmentConfig.Defaults.INPUT_HEIGHT, true)
                .copy(Bitmap.Config.ARGB_8888, true);
        picture.setImageBitmap(input);
        // Each step runs only while the status so far is 0, so the first non-zero status is the
        // one shown in the toast.
        int status = segmenter.nativeCheckLicense(AssetsProvider.getReleaseLicenseFilePath());
        if (status == 0) status = segmenter.nativeSegmentCreate();
        if (status == 0) status = segmenter.nativeSegmentInit(AssetsProvider.getVideoSegmentModelsPath());
        if (status != 0) {
            ToastUtils.show(requireContext(), "segment failed status = " + status);
            return;
        }
        // getByteCount is width × height × 4, for example 64 × 32 gives 8192 bytes. The heap
        // buffer exposes array() for the native call, and the direct mask buffer is the same size
        // so it holds pixels in the same layout.
        ByteBuffer rgba = ByteBuffer.allocate(input.getByteCount());
        input.copyPixelsToBuffer(rgba);
        ByteBuffer mask = ByteBuffer.allocateDirect(input.getByteCount());
        if (segmenter.nativeSegmentProcessBufferRgba(rgba.array(), input.getWidth(), input.getHeight(), 0, 0, 0, mask) == 0) {
            // Rewound so copyPixelsFromBuffer reads the mask from its first byte.
            mask.rewind();
            input.copyPixelsFromBuffer(mask);
            picture.setImageBitmap(input);
        }
        // Frees the native segmenter after processing.
        segmenter.nativeSegmentDestroy();
    }
}
