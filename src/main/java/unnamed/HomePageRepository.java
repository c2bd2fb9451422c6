/*
 * Supplies fixed home-page data built from app resources: a banner list of drawable ids and a list
 * of feature entries. Each call builds a new list.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.NonNull;

import com.aliyun.ai.viapi.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class HomePageRepository extends BaseRepository {

    public HomePageRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    /**
     * Returns the three banner drawable ids in insertion order, as a fresh mutable list on every
     * call.
     */
    @NotNull
    public List<Integer> getBannerDataList() {
        List<Integer> bannerList = new ArrayList<>();
        bannerList.add(R.drawable.ic_banner_1);
        bannerList.add(R.drawable.ic_banner_2);
        bannerList.add(R.drawable.ic_banner_3);
        return bannerList;
    }

    /**
     * Builds nine entries in a fixed order, each pairing a title string, the same human-segment
     * icon and a HomeItem page constant.
     */
    @NotNull
    public List<HomeItem2> getItemDataList() {
        List<HomeItem2> itemInfoList = new ArrayList<>();
        final HomeItem2 videoSegmentItem = new HomeItem2(R.string.home_page_tab_video_segment,
                R.drawable.ic_human_segment, HomeItem.HUMAN_SEGMENT_PAGE);
        itemInfoList.add(videoSegmentItem);

        itemInfoList.add(new HomeItem2(R.string.home_page_tab_picture_segment,
                R.drawable.ic_human_segment, HomeItem.PICTURE_SEGMENT_PAGE));

        itemInfoList.add(new HomeItem2(R.string.home_page_tab_local_video_segment,
                R.drawable.ic_human_segment, HomeItem.LOCAL_VIDEO_SEGMENT_PAGE));

        itemInfoList.add(new HomeItem2(R.string.home_page_tab_facebeauty,
                R.drawable.ic_human_segment, HomeItem.FACEBEAUTY_PAGE));

        itemInfoList.add(new HomeItem2(R.string.home_page_tab_face_landmask,
                R.drawable.ic_human_segment, HomeItem.FACE_LANDMASK_PAGE));
        itemInfoList.add(new HomeItem2(R.string.home_page_tab_human_body_landmask,
                R.drawable.ic_human_segment, HomeItem.BODY_TRACK_PAGE));
        itemInfoList.add(new HomeItem2(R.string.home_page_tab_body_sport_detect,
                R.drawable.ic_human_segment, HomeItem.BODY_SPORT_PAGE));
        itemInfoList.add(new HomeItem2(R.string.home_page_tab_sport_action_score,
                R.drawable.ic_human_segment, HomeItem.SPORT_ACTION_SCORE));
        itemInfoList.add(new HomeItem2(R.string.home_page_tab_face_cartoon,
                R.drawable.ic_human_segment, HomeItem.FACE_CARTOON_PAGE));
        return itemInfoList;
    }
}
