/*
 * Hosts the home screen and turns each HomeItem sent to onResult into a fragment, a dialog or a
 * video picker. Every fragment goes into the single fragment_host container through showFragment.
 * HomeFragment is the only one kept off the back stack, so Back unwinds to it and then leaves the
 * activity. The video picker and onActivityResult share the requestCode field, so a picked video
 * always opens VideoSegmentFragment, whichever menu started the picker. onCreate calls
 * VIAPISdkApp.setOnCreate before anything else, so VIAPISdkApp.getContext is non-null for the
 * toast in onResult.
 */
package com.aliyun.ai.viapi.activty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aliyun.ai.viapi.R;
import com.aliyun.ai.viapi.VIAPISdkApp;
import com.aliyun.ai.viapi.ui.fragment.BodySportCatalogueFragment;
import com.aliyun.ai.viapi.ui.fragment.BodyTrackFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceBeautyFragment;
import com.aliyun.ai.viapi.ui.fragment.FaceTrackFragment;
import com.aliyun.ai.viapi.ui.fragment.HomeFragment;
import com.aliyun.ai.viapi.ui.fragment.HumanSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.ImageSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.SportActionScoreFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSegmentFragment;
import com.aliyun.ai.viapi.ui.fragment.VideoSportFragment;
import com.aliyun.ai.viapi.util.PictureUtil;

import unnamed.Callback;
import unnamed.HomeItem;

/**
 * 首页视图
 */
public class MainHomeActivity extends AppCompatActivity implements unnamed.Callback<unnamed.HomeItem> {

    public static boolean debugEnabled;
    public static int launchCount;

    private Fragment currentFragment;
    private unnamed.HomeItem currentPage;

    private String tag;
    /**
     * Sent with the picker intent and compared in onActivityResult; changing it on one side alone
     * stops picked videos from opening.
     */
    private int requestCode = 1;

    /**
     * Index 0 opens the live scoring fragment. Index 1 opens the picker, whose result ends in the
     * same VideoSegmentFragment path that LOCAL_VIDEO_SEGMENT_PAGE uses.
     */
    private void onModeChosen(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                showFragment(SportActionScoreFragment.newInstance("",""),true);
                break;
            case 1:
                openVideoPicker();
                break;
        }

    }

    /**
     * Maps dialog row 0 to STANDING and row 1 to LAY, and passes the enum's id as a string in the
     * fragment's first argument. Any other index does nothing.
     */
    private void onPostureChosen(DialogInterface dialog, int which) {
        switch (which){
            case 0:
                showFragment(BodyTrackFragment.newInstance(String.valueOf(BodyTrackFragment.BodyPose.STANDING.id),""),true);
                break;
            case 1:
                showFragment(BodyTrackFragment.newInstance(String.valueOf(BodyTrackFragment.BodyPose.LAY.id),""),true);
                break;
        }
    }

    private void openVideoPicker() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Wraps the intent in a chooser; the pick returns through onActivityResult with this
        // request code.
        startActivityForResult(Intent.createChooser(intent, "选择视频..."), requestCode);
    }

    private void showModeDialog() {
        String[] pictureMode = {"相机实时预览", "本地视频"};

        new AlertDialog.Builder(this)
                .setTitle("方式选择")
                .setIcon(R.mipmap.ic_launcher)
                .setItems(pictureMode, (DialogInterface dialog, int which) -> {
                    onModeChosen(dialog,which);
                })
                .create()
                .show();
    }

    private void showPostureDialog() {
        String[] pictureMode = {"站立", "平躺（头左侧）"};
        new AlertDialog.Builder(this)
                .setTitle("姿势选择")
                .setIcon(R.mipmap.ic_launcher)
                .setItems(pictureMode, (DialogInterface dialog, int which) -> {
                    onPostureChosen(dialog,which);
                })
                .create()
                .show();
    }


    @Override
    public void onResult(unnamed.HomeItem result) {

        currentPage =result;

        // Each branch either replaces the host fragment or opens a dialog or picker first.
        // BODY_SPORT_PAGE and SPORT_ACTION_SCORE open the same catalogue fragment and differ only
        // in its second flag (false vs true).
        switch (result) {

            case HUMAN_SEGMENT_PAGE:
                showFragment(HumanSegmentFragment.newInstance("", ""), true);
                break;
            case PICTURE_SEGMENT_PAGE:
                showFragment(ImageSegmentFragment.newInstance("", ""), true);
                break;
            case LOCAL_VIDEO_SEGMENT_PAGE:
                openVideoPicker();
                break;
            // These three items fall through to break and do nothing; they neither change the
            // screen nor show the toast.
            case VIDEO_ENHANCE_PAGE:
            case FACE_CARTOON_PAGE:
            case PICTURE_ENHANCE_PAGE:
                break;
            case FACEBEAUTY_PAGE:
                showFragment(FaceBeautyFragment.newInstance("", ""), true);
                break;
            case FACE_LANDMASK_PAGE:
                showFragment(FaceTrackFragment.newInstance("", ""), true);
                break;

            case BODY_TRACK_PAGE:
                // 选择姿势
                showPostureDialog();
                break;
            case BODY_SPORT_PAGE:
                showFragment(BodySportCatalogueFragment.newInstance(false,false), true);
                break;
            case LOCAL_VIDEO_SPORT_PAGE:
                showFragment(VideoSportFragment.newInstance("","",false,null,""),true);
                break;

            case SPORT_ACTION_SCORE:
                showFragment(BodySportCatalogueFragment.newInstance(false,true), true);
                break;
            default:
                // Uses the static context set in onCreate, so it doesn't depend on the Application
                // class having run.
                Toast.makeText(VIAPISdkApp.getContext(), "暂不支持... ", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Passes every result to each attached ImageSegmentFragment first, whatever the request
        // code or outcome, before the activity's own handling.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment frag = fm.getFragments().get(i);
            if (frag != null && frag instanceof ImageSegmentFragment)
                frag.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            // The parameter shadows the field, so the field must be named through this.
            if (requestCode == this.requestCode) {
                Uri uri = data.getData();
                // 获取到所选文件的文件名
                Cursor c = getContentResolver().query(uri, null, null, null, null);
                c.moveToFirst();
                String display = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
                c.close();

                // Turns the content URI into a file path before handing it to the fragment, which
                // receives only the path.
                showFragment(VideoSegmentFragment.newInstance(PictureUtil.getPathByUri(this, uri)), true);
            }
        }
    }

    @Override
    public void onStatus(int progress) {}

    @Override
    public void onBackPressed() {
        // Pops one fragment per Back press. Once the stack is empty only HomeFragment remains, and
        // super then closes the activity.
        if (this.getSupportFragmentManager().getBackStackEntryCount() > 0)
              this.getSupportFragmentManager().popBackStack();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VIAPISdkApp.setOnCreate(this);
        setContentView(R.layout.activity_main_home);
        // Runs on every onCreate, including recreation, so the host always starts from a fresh
        // HomeFragment.
        showFragment(HomeFragment.newInstance("", ""), true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showFragment(Fragment fragment, boolean animated) {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (animated)
            transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        // The home fragment is committed without addToBackStack so it stays the root.
        // commitAllowingStateLoss lets calls made after onSaveInstanceState go through instead of
        // throwing, at the cost of losing that change on restore.
        if (fragment instanceof HomeFragment)
            transaction.replace(R.id.fragment_host, fragment).commitAllowingStateLoss();
        else
            transaction.replace(R.id.fragment_host, fragment).addToBackStack("").commitAllowingStateLoss();
    }
}
