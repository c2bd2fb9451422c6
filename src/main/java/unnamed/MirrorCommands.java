/*
 * Builds the plain-text command strings exchanged with the mirror device. Single-argument builders
 * append a colon and the argument to a key, and multi-field builders join several key:value pairs
 * with commas. Every builder only concatenates its inputs verbatim after null checks, with no
 * escaping or validation. Static builders are called on the class directly, while instance
 * builders are reached through INSTANCE. The class holds no mutable state, so calls may happen in
 * any order.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Command keys and command builders for talking to the mirror device.
 */
public final class MirrorCommands {
   /**
    * Keys ending in a colon, such as mirrorJToken:, are prefixes, and keys with a colon inside,
    * such as m_status:end, are whole messages rather than prefixes. The builders below spell their
    * keys as string literals instead of referencing these constants, so editing a constant here
    * does not change any builder's output.
    */
   @NotNull
   public static final String WIFI_GET_WIFI_LIST = "w_getWifiListNew";
   @NotNull
   public static final String WIFI_FORGET = "w_forgetWifi";
   @NotNull
   public static final String WIFI_GET_PLAY_TIME = "w_getPlayTime";
   @NotNull
   public static final String WIFI_GET_LIVE_PROGRESS = "w_getLiveProgress";
   @NotNull
   public static final String WIFI_LIVE_END = "w_liveEnd";
   @NotNull
   public static final String WIFI_GET_BAND_LIST = "w_getBandList";
   @NotNull
   public static final String WIFI_PLAY_FORWARD = "w_playForward";
   @NotNull
   public static final String WIFI_PLAY_BACK = "w_playBack";
   @NotNull
   public static final String WIFI_GET_SECTION = "w_getSection";
   @NotNull
   public static final String MIRROR_STATUS_END = "m_status:end";
   @NotNull
   public static final String MIRROR_SECTION = "m_section";
   @NotNull
   public static final String TOTAL = "total";
   @NotNull
   public static final String RT = "RT";
   @NotNull
   public static final String MIRROR_STATUS_PLAY = "m_statusPlay";
   @NotNull
   public static final String MIRROR_STATUS_PAUSE = "m_statusPause";
   @NotNull
   public static final String MIRROR_STATUS_STATUS_END = "m_status:statusEnd";
   @NotNull
   public static final String MIRROR_LIVE_STATUS_PLAY = "m_liveStatusPlay";
   @NotNull
   public static final String MIRROR_LIVE_STATUS_STATUS_END = "m_liveStatus:statusEnd";
   @NotNull
   public static final String MIRROR_LIVE_END = "m_liveStatus:end";
   @NotNull
   public static final String MIRROR_WIFI_NAME = "m_wifiName";
   @NotNull
   public static final String MIRROR_BAND_STATUS = "m_bandStatus";
   @NotNull
   public static final String MIRROR_PLAY_OVERDUE = "m_playOverdue";
   @NotNull
   public static final String MIRROR_LIVE_PROGRESS = "m_liveProgress";
   @NotNull
   public static final String WIFI_AI_RECORD_ID = "w_aiRecordId";
   @NotNull
   public static final String WIFI_AI_COUNT_DOWN = "w_aiCountDown";
   @NotNull
   public static final String WIFI_CLOSE_ALL_AI = "w_closeAllAi";
   @NotNull
   public static final String APP_ID = "YOUR_WECHAT_APP_ID";
   @NotNull
   public static final String WIFI_CACHE_STATUS = "w_cacheStatus";
   @NotNull
   public static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
   @NotNull
   public static final String WIFI_ALL_CACHE_ID = "w_all_cache_id";
   @NotNull
   public static final String MIRROR_KEY = "YOUR_WX_TOKEN";
   @NotNull
   public static final String MIRROR_CACHE_STATUS = "m_cacheStatus";
   @NotNull
   public static final String MIRROR_PLAY = "m_play";
   @NotNull
   public static final String MIRROR_CACHE_ID_END = "m_cache_id_end";
   @NotNull
   public static final String MIRROR_LIVE_PLAY = "m_livePlay";
   @NotNull
   public static final String CACHE_ID_ITEM = "cacheIdItem";
   @NotNull
   public static final String MIRROR_TOKEN_PREFIX = "mirrorJToken:";
   @NotNull
   public static final String WIFI_START_DOWNLOAD = "w_start_download";
   @NotNull
   public static final String SCAN_PREFIX = "isScan:";
   @NotNull
   public static final String WIFI_DELETE_CACHE = "w_del_cache";
   @NotNull
   public static final String MIRROR_WIFI_SSID_PREFIX = "mirrorJWifiSsid:";
   @NotNull
   public static final String WIFI_REQUEST_PROGRESS = "w_request_progress";
   @NotNull
   public static final String MIRROR_WIFI_PASSWORD_PREFIX = "mirrorJWifiPassword:";
   @NotNull
   public static final String MIRROR_DOWNLOAD_PROGRESS = "m_download_progress";
   @NotNull
   public static final String MIRROR_NEW_VIDEO_ID_PREFIX = "mirrorJNewVideoId:";
   @NotNull
   public static final String MIRROR_MEMORY_OK = "m_memory_isok";
   @NotNull
   public static final String WIFI_GET_VIDEO_STATUS = "w_getVideoStatus";
   @NotNull
   public static final String WIFI_AI_CACHE_STATUS = "w_ai_cacheStatus";
   @NotNull
   public static final String WIFI_GET_INFO = "w_getInfo";
   @NotNull
   public static final String MIRROR_AI_CACHE_STATUS = "m_aiCacheStatus";
   @NotNull
   public static final String WIFI_RETRY_BAND = "w_retryBand";
   @NotNull
   public static final String MIRROR_AI_CACHE_SIZE = "m_aiCacheSize";
   @NotNull
   public static final String WIFI_PAUSE = "w_pause";
   @NotNull
   public static final String WIFI_START_AI_DOWNLOAD = "w_start_ai_download";
   @NotNull
   public static final String REPLAY = "replay";
   @NotNull
   public static final String MIRROR_AI_DOWNLOAD_PROGRESS = "m_ai_download_progress";
   @NotNull
   public static final String WIFI_END = "w_end";
   @NotNull
   public static final String WIFI_DOWNLOAD_NOW = "w_download_now";
   @NotNull
   public static final String WIFI_VOLUME_UP = "w_volumeUp";
   @NotNull
   public static final String WIFI_DOWNLOAD_AI_NOW = "w_download_ai_now";
   @NotNull
   public static final String WIFI_VOLUME_DOWN = "w_volumeDown";
   @NotNull
   public static final String WIFI_SKIP_INTRO = "w_skipIntro";
   @NotNull
   public static final String WIFI_CHECK_WIFI_ENV = "w_checkWifiEnv";
   @NotNull
   public static final String WIFI_CHECK_BAND_UPDATE = "w_checkBandUpdate";
   @NotNull
   public static final String WIFI_BAND_UPDATE = "w_bandUpdate";
   @NotNull
   public static final String WIFI_GET_PROGRESS = "w_getProgress";
   @NotNull
   public static final String WIFI_MANUAL_BAND = "w_manualBand";
   @NotNull
   public static final String WIFI_GET_BAND_STATUS = "w_getBandStatus";
   @NotNull
   public static final String WIFI_TRY_BAND = "w_tryBand";
   /**
    * Non-static builders are reached through this single instance; the private constructor below
    * prevents creating others through normal construction.
    */
   @NotNull
   public static final MirrorCommands INSTANCE = new MirrorCommands();

   private MirrorCommands() {
   }

   @NotNull
   public static String aiRecordId(@NotNull String record) {
      // Throws before concatenating if record is null; for record "r9" the result is
      // "w_aiRecordId:r9".
      Intrinsics.checkNotNullParameter(record, "record");
      return "w_aiRecordId:" + record;
   }

   @NotNull
   public final String manualBandCommand(@NotNull String mac) {
      Intrinsics.checkNotNullParameter(mac, "mac");
      // The MAC is passed through StringUtils.formatMac and only that method's result is appended
      // after the colon, not the raw argument.
      return "w_manualBand:" + StringUtils.formatMac(mac);
   }

   @NotNull
   public final String wifiConfigCommand(@NotNull String ssid, @NotNull String psw, @NotNull String isFactory) {
      Intrinsics.checkNotNullParameter(ssid, "ssid");
      Intrinsics.checkNotNullParameter(psw, "psw");
      Intrinsics.checkNotNullParameter(isFactory, "isFactory");
      // Three comma-separated pairs in fixed order; ssid "home", psw "pw" and isFactory "0" give
      // "mirrorJWifiSsid:home,mirrorJWifiPassword:pw,isFactoryTest:0". A comma inside ssid or psw
      // is copied into the output unchanged.
      return "mirrorJWifiSsid:" + ssid + ",mirrorJWifiPassword:" + psw + ",isFactoryTest:" + isFactory;
   }

   @NotNull
   public final String aiCacheStatusCommand(@NotNull String aiPackageIds) {
      Intrinsics.checkNotNullParameter(aiPackageIds, "aiPackageIds");
      // The ids string is appended as one unit, so any list format inside it is whatever the
      // caller supplies.
      return "w_ai_cacheStatus:" + aiPackageIds;
   }

   @NotNull
   public static String aiCountDown(int num) {
      // The int is rendered in decimal by string concatenation, so 5 gives "w_aiCountDown:5" and
      // -1 gives "w_aiCountDown:-1".
      return "w_aiCountDown:" + num;
   }

   @NotNull
   public final String cacheStatusCommand(@NotNull String courseId) {
      Intrinsics.checkNotNullParameter(courseId, "courseId");
      // Appends the course id unchanged, so an empty id yields just "w_cacheStatus:".
      return "w_cacheStatus:" + courseId;
   }

   @NotNull
   public static String deleteCache(@NotNull String courseIds) {
      Intrinsics.checkNotNullParameter(courseIds, "courseIds");
      // Unlike cacheStatusCommand, this is static and takes a plural id string, which it appends
      // unchanged as one unit.
      return "w_del_cache:" + courseIds;
   }

   @NotNull
   public static String downloadAiNow(@NotNull String packageId) {
      Intrinsics.checkNotNullParameter(packageId, "packageId");
      // Static counterpart for AI packages; "p1" gives "w_download_ai_now:p1".
      return "w_download_ai_now:" + packageId;
   }

   @NotNull
   public static String downloadNow(@NotNull String courseId) {
      Intrinsics.checkNotNullParameter(courseId, "courseId");
      // Same shape as downloadAiNow but with the course key; "c7" gives "w_download_now:c7".
      return "w_download_now:" + courseId;
   }

   @NotNull
   public final String endCommand() {
      // Returns a literal equal in value to WIFI_END.
      return "w_end";
   }

   @NotNull
   public final String liveEndCommand() {
      // The only parameterless builder that returns a constant field rather than a literal.
      return WIFI_LIVE_END;
   }

   @NotNull
   public final String pauseCommand() {
      // Returns a literal equal in value to WIFI_PAUSE.
      return "w_pause";
   }

   @NotNull
   public static String newVideoId(@NotNull String videoId, @NotNull String env, @NotNull String token, @NotNull String courseType, @NotNull String courseForm) {
      Intrinsics.checkNotNullParameter(videoId, "videoId");
      Intrinsics.checkNotNullParameter(env, "env");
      Intrinsics.checkNotNullParameter(token, "token");
      Intrinsics.checkNotNullParameter(courseType, "courseType");
      Intrinsics.checkNotNullParameter(courseForm, "courseForm");
      // Builds five comma-separated pairs in a fixed order: video id, env, token, course type and
      // course form. For example, arguments "v1", "prod", "t", "a" and "b" give
      // "mirrorJNewVideoId:v1,env:prod,mirrorJToken:t,courseType:a,courseForm:b".
      return "mirrorJNewVideoId:" + videoId + ",env:" + env + ",mirrorJToken:" + token + ",courseType:" + courseType + ",courseForm:" + courseForm;
   }

   @NotNull
   public final String replayCommand() {
      // Returns the literal "w_replay", which matches no constant; the REPLAY field holds "replay"
      // without the w_ prefix.
      return "w_replay";
   }

   @NotNull
   public static String requestProgress(boolean request) {
      // The boolean is rendered as "true" or "false", giving "w_request_progress:true" or
      // "w_request_progress:false".
      return "w_request_progress:" + request;
   }

   @NotNull
   public final String startAiDownloadCommand(@NotNull String aiPackageId, int type) {
      Intrinsics.checkNotNullParameter(aiPackageId, "aiPackageId");
      // Only the package id is null-checked, since type is a primitive; "p1" with type 2 gives
      // "w_start_ai_download:p1,type:2".
      return "w_start_ai_download:" + aiPackageId + ",type:" + type;
   }

   @NotNull
   public final String startDownloadCommand(@NotNull String courseId) {
      Intrinsics.checkNotNullParameter(courseId, "courseId");
      // Appends the course id after the download key with no other fields, unlike the AI variant
      // above, which also carries a type.
      return "w_start_download:" + courseId;
   }

   @NotNull
   public final String volumeDownCommand() {
      // Returns a literal equal in value to WIFI_VOLUME_DOWN.
      return "w_volumeDown";
   }

   @NotNull
   public final String volumeUpCommand() {
      // Returns a literal equal in value to WIFI_VOLUME_UP.
      return "w_volumeUp";
   }
}
