package unnamed;

/** The vision module's demos, as the home grid names them. */
public enum HomeItem {
    /**
     * Java enum: ordinal() follows this order, so reordering changes ordinals.
     */
    HUMAN_SEGMENT_PAGE,
    PICTURE_SEGMENT_PAGE,
    LOCAL_VIDEO_SEGMENT_PAGE,
    VIDEO_ENHANCE_PAGE,
    FACE_CARTOON_PAGE,
    PICTURE_ENHANCE_PAGE,
    FACEBEAUTY_PAGE,
    FACE_LANDMASK_PAGE,
    BODY_TRACK_PAGE,
    BODY_SPORT_PAGE,
    LOCAL_VIDEO_SPORT_PAGE,
    SPORT_ACTION_SCORE
}
