/*
 * Declares the Retrofit contract the app uses to reach its backend. It covers member data, course
 * lists and details, device-keyed course caches, training and AI records, plans, live courses,
 * favourites, VIP and device config, plus four Wx endpoints that take a caller-supplied URL.
 * Retrofit turns each annotated method into a Call, and no request is sent until the caller
 * executes or enqueues it. A Call can be run only once, so a retry needs a clone. Every endpoint
 * except the four Wx ones decodes into BaseResponse<T>, so callers unwrap that envelope; the Wx
 * ones decode straight into their own beans. A method that needs auth takes the token as a
 * parameter and sends it as a query or form field, and device-scoped calls also carry
 * server_device_id.
 */
package com.cylebex.jjmirror.netmodel.api

import com.cylebex.jjmirror.netmodel.bean.AipackageIdInfoBean
import com.cylebex.jjmirror.netmodel.bean.BeginnerGuideBean
import com.cylebex.jjmirror.netmodel.bean.CoachBean
import com.cylebex.jjmirror.netmodel.bean.CourseDetailBean
import com.cylebex.jjmirror.netmodel.bean.PersonalFileBean
import com.cylebex.jjmirror.netmodel.bean.UserBean
import com.cylebex.jjmirror.netmodel.bean.WxTokenBean
import com.cylebex.jjmirror.netmodel.bean.WxUserBean
import com.cylebex.jjmirror.netmodel.responses.AIActionListResponse
import com.cylebex.jjmirror.netmodel.responses.AIResultResponse
import com.cylebex.jjmirror.netmodel.responses.ActionInfoResponse
import com.cylebex.jjmirror.netmodel.responses.BaseResponse
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.netmodel.responses.CourseListResponse
import com.cylebex.jjmirror.netmodel.responses.CourseResultResponse
import com.cylebex.jjmirror.netmodel.responses.DeviceGlobalConfig
import com.cylebex.jjmirror.netmodel.responses.DeviceInfoResponse
import com.cylebex.jjmirror.netmodel.responses.HomeAllCoursePlanResponse
import com.cylebex.jjmirror.netmodel.responses.HomeGuessLikeResponse
import com.cylebex.jjmirror.netmodel.responses.HomeLiveResponse
import com.cylebex.jjmirror.netmodel.responses.HomeMirrorFilterResponse
import com.cylebex.jjmirror.netmodel.responses.HomeWelcomResponse
import com.cylebex.jjmirror.netmodel.responses.HotLeaderResponse
import com.cylebex.jjmirror.netmodel.responses.LeaderDetailItemResponse
import com.cylebex.jjmirror.netmodel.responses.LiveConfigResponse
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse
import com.cylebex.jjmirror.netmodel.responses.MemberPlanResponse
import com.cylebex.jjmirror.netmodel.responses.MyPlanInfoResponse
import com.cylebex.jjmirror.netmodel.responses.RookieResponse
import com.cylebex.jjmirror.netmodel.responses.SystemInfoResponse
import com.cylebex.jjmirror.netmodel.responses.TopicDetailResponse
import com.cylebex.jjmirror.netmodel.responses.TopicResponse
import com.cylebex.jjmirror.netmodel.responses.TrainStatusResponse
import com.cylebex.jjmirror.netmodel.responses.TrainingHistoryResponse
import com.cylebex.jjmirror.netmodel.responses.VipExchangeResponse
import com.cylebex.jjmirror.netmodel.responses.VipProduceResponse
import com.cylebex.jjmirror.netmodel.responses.WxBaseResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.Call as HttpCall

interface MirrorApi {

    //========================会员信息========================
    /**
     * 查询WEB刷新的会员信息
     */
    @GET("member/appAuthorization")
    fun getAuthorizationMemberinfo(@Query("code") code: String?): HttpCall<BaseResponse<MemberInfoResponse>>

    @FormUrlEncoded
    @POST("/v3/course/addCourseCache")
    fun addCourseCache(
        @Field("course_id") course_id: String,
        @Field("server_device_id") server_device_id: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * The form key is course_ids while the Kotlin parameter is course_id, and only the key string
     * reaches the server, so the caller passes one String that is sent under the plural key. How
     * several ids would be joined into that string is left to the caller and the server. As in
     * addCourseCache, a null device id or token is left out of the form.
     */
    @FormUrlEncoded
    @POST("/v3/course/delCourseCache")
    fun delCourseCache(
        @Field("course_ids") course_id: String,
        @Field("server_device_id") server_device_id: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * Reads cached course details by device alone. No token is sent, so server_device_id is the
     * only value that selects the list. If it is null, Retrofit leaves the query out and the
     * request goes with no parameters. The path sits under m3, as getMemberInfo and
     * getDeviceConfig do, while addCourseCache and delCourseCache sit under v3. The cache calls
     * therefore share a device key but not a path prefix.
     */
    @GET("/m3/course/cacheDetailList")
    fun getCacheDetailList(
        @Query("server_device_id") server_device_id: String?
    ): HttpCall<BaseResponse<List<CourseDetailBean>>>

    /**
     * 关注的教练详情
     * @param coach_id 教练ID
     */
    @GET("v3/coach/info")
    fun getCoachInfo(@Query("coach_id") coach_id: String?): HttpCall<BaseResponse<CoachBean>>

    /**
     * 发起检查模型协议请求
     */
    @GET("v3/mirror/checkAgreement")
    fun checkAgreement(
        @Query("model_id") modelId: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 更新模型协议
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/mirror/updateAgreement")
    fun updateAgreement(
        @Field("is_confirm") is_confirm: Int,
        @Field("model_id") model_id: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    //========================系统========================
    @POST("/v3/mirror/feedback")
    fun feedback(
        @Query("description") description: String,
        @Query("problem_id") problem_id: String,
        @Query("server_device_id") server_device_id: String,
        @Query("telephone") telephone: String,
        @Query("token") token: String
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 版本更新检测
     * @param token 鉴权token
     * @param sourceType 投屏源类型
     * @param versionNumer 当前版本
     */
    @GET("system/lastSystemVersion")
    fun getSystemUpdateInfo(
        @Query("token") token: String?, @Query("sourceType") sourceType: Int,
        @Query("versionNumber") versionNumer: String
    ): HttpCall<BaseResponse<SystemInfoResponse>>

    /**
     * 问题详情
     * @param token 鉴权token
     */
    @GET("/v3/mirror/getDetails")
    fun getQuestionDetail(
        @Query("token") token: String?, @Query("frequency") frequency: Int,
        @Query("id") id: String?
    ): HttpCall<BaseResponse<BeginnerGuideBean>>

    /**
     * All four values go into the URL query of a GET, and any null one is dropped from the URL.
     * solved and unsolved are plain Strings passed through untouched. The reply is a Boolean in
     * the usual BaseResponse envelope.
     */
    @GET("/v3/mirror/addBeginnerGuide")
    fun addBeginnerguide(
        @Query("id") id: String?,
        @Query("token") token: String?,
        @Query("solved") solved: String?,
        @Query("unsolved") unsolved: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * Returns a list of BeginnerGuideBean for the token, while getQuestionDetail returns a single
     * BeginnerGuideBean for an id and frequency. Because both decode into the same bean type, a
     * change to its fields affects the list reply and the single-item reply alike. A null token
     * sends the request with no query at all.
     */
    @GET("/v3/mirror/getBeginnerGuide")
    fun getBeginnerGuide(@Query("token") token: String?): HttpCall<BaseResponse<List<BeginnerGuideBean>>>


    /**
     * 获取App首页轮播图
     * @param location 轮播图位置 1 启动页 2 广告页 3 web轮播图) 4 启动页 5 首页底部banner
     */
    @GET("v3/course/getAppBanner")
    fun getAppBanner(@Query("location") location: Int): HttpCall<BaseResponse<List<ConfigResponse.BannerBean>>>

    /**
     * 本周达标情况
     * @param token 鉴权token
     */
    @GET("/v3/exerciseRecord/getWeekReachedMark2")
    fun getReachedMark(@Query("token") token: String?): HttpCall<BaseResponse<UserBean>>

    /**
     * 训练历史记录列表
     * @param token 鉴权token
     */
    @GET("v3/exerciseRecord/personalRecord")
    fun getTrainingHistoryList(
        @Query("current") current: Int?, @Query("token") token: String?, @Query("size") size: Int? = 10
    ): HttpCall<BaseResponse<TrainingHistoryResponse>>

    /**
     * 获取课程结束记录
     * @param record_id 训练记录 id
     * @param token 鉴权token
     */
    @GET("/v3/exerciseRecord/detail")
    fun getExerciseRecord(
        @Query("record_id") record_id: String?, @Query("token") token: String?
    ): HttpCall<BaseResponse<CourseResultResponse>>

    /**
     * 更新训练记录的评价
     * @param id 训练记录id
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/exerciseRecord/updateRemark")
    fun updateRemark(
        @Field("feel") feel: Int?,
        @Field("id") id: String?,
        @Field("remark") remark: String?,
        @Field("score") score: Int?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 课程列表
     * @param coach_id 教练id
     * @param condition (1:最新 2:最多点赞 3:价格高到低 4:价格低到高 5:难度高到低 6:难度低到高 7:推荐
     * @param course_part 训练部位（1:腹部 2:坐姿 3:胸背 4:肩部 5:肩背臂 6:胸肩背 7:下肢 8:下肢训练 9:腹部下肢全身）
     * @param course_type (1:健身 2:训练营 3:普拉提 4:舞蹈 5:康复 6:减脂 7:塑型 8:其他)
     * @param equip_type (1:无器械 2:徒手 3:弹力带 4:拉力器 5:普拉提 6:其他)
     * @param is_vip (-1：全部，0：不限，1：会员，2：付费）
     * @param label 课程性质(1：免费，2：吸引，3：引流)
     * @param level (0:初级 1:中级 2:高级 3:全部)
     * @param mutual_type (1 日历课，2 强度，3 肌群，4 肌群，5 主题，16 分类，17 平台，18 器械，19 分组
     * @param target (1 减脂，2 减肚子，3 伸展，4 瘦腿，5 瘦腰，6 产后恢复，7 增加平衡感，8 缓解疼痛 9 增肌,10 塑性,11 普拉提，12 舞蹈，13 康复，14 其他，15 减肥，）
     * @param time_interval 课程时长分类(8分钟以内、9-20分钟、21-40分钟、41分钟以上)
     * @param type 默认为空（单次1,练习4 训练营2）
     * @param token 鉴权token
     */
    @GET("v3/course/list")
    fun getCourseList2(
        @Query("token") token: String?,
        @Query("current") current: Int?,
        @Query("is_vip") is_vip: String?,
        @Query("mutual_type") mutual_type: String?,
        @Query("condition") condition: Int = 3,
        @Query("coach_id") coach_id: String?,
        @Query("course_part") course_part: String?,
        @Query("course_type") course_type: String?,
        @Query("equip_type") equip_type: String?,
        @Query("label") label: String?,
        @Query("level") level: String?,
        @Query("target") target: String = "",
        @Query("time_interval") time_interval: String = "",
        @Query("type") type: String = "",
        @Query("size") size: Int = 10
    ): HttpCall<BaseResponse<CourseListResponse>>

    /**
     * 课程列表
     * @param level (0:初级 1:中级 2:高级 3:全部)
     * @param target (1 减脂，2 减肚子，3 伸展，4 瘦腿，5 瘦腰，6 产后恢复，7 增加平衡感，8 缓解疼痛 9 增肌,10 塑性,11 普拉提，12 舞蹈，13 康复，14 其他，15 减肥，）
     * @param type 默认为空（单次1,练习4 训练营2）
     * @param token 鉴权token
     */
    @GET("v3/course/list")
    fun getCourseList(
        @Query("token") token: String?,
        @Query("current") current: Int?,
        @Query("target") target: String = "",
        @Query("type") type: String = "",
        @Query("level") level: String = "",
        @Query("condition") condition: Int = 3,
        @Query("size") size: Int = 10
    ): HttpCall<BaseResponse<CourseListResponse>>

    /**
     * 获取缓存课程列表
     * @param package_ids AI组合题id
     * @param server_device_id 设备id
     * @param token 鉴权token
     */
    @GET("/v3/course/cacheList")
    fun getCacheList(
        @Query("token") token: String?,
        @Query("course_ids") courese_ids: String?,
        @Query("package_ids") package_ids: String?,
        @Query("server_device_id") server_device_id: String = ""
    ): HttpCall<BaseResponse<List<CourseListResponse.CourseRecordsBean>>>

    /**
     * app日志上传
     */
    @FormUrlEncoded
    @POST("/v3/mirror/lite/log")
    fun uploadLog(
        @Field("log_type") log_type: String,
        @Field("log_text") log_text: String,
        @Field("page") page: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 设备日志上传
     */
    @FormUrlEncoded
    @POST("v3/mirror/device/uploadDeviceLog2")
    fun upLoadLog2(
        @Field("device_id") deviceId: String,
        @Field("log_text") log_text: String?,
        @Field("server_device_id") server_device_id: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 个人中心信息
     * @param token 鉴权token
     */
    @GET("/v3/member/myInfo")
    fun getMyInfo(@Query("token") token: String?): HttpCall<BaseResponse<MyPlanInfoResponse>>

    /**
     * Shares its path with getAIPackageList1, but it also sends package_type and decodes the body
     * as AIActionListResponse, while the other method decodes the same endpoint as
     * TopicDetailResponse. Which class is used depends only on which method is called, so each
     * caller must pick the one that matches the reply it expects. Both methods take a non-null
     * token, so Kotlin callers cannot pass null.
     */
    @GET("v3/course/aiPackageList")
    fun getAIPackageList(@Query("package_type") package_type: Int,
                         @Query("token") token: String): HttpCall<BaseResponse<AIActionListResponse>>

    /**
     * Same endpoint as getAIPackageList but without the package_type query, so the request carries
     * only the token. The reply is mapped to TopicDetailResponse, the same type getTopicDetail
     * returns. A change to that class therefore affects both calls.
     */
    @GET("v3/course/aiPackageList")
    fun getAIPackageList1(@Query("token") token: String): HttpCall<BaseResponse<TopicDetailResponse>>

    /**
     * Requests the member's training status with a token that must be non-null. Most token
     * parameters in this interface are nullable, and when null they are simply left out of the
     * request. The reply is a TrainStatusResponse inside the BaseResponse envelope.
     */
    @GET("v3/member/trainingStatus")
    fun getTrainStatus(@Query("token") token: String): HttpCall<BaseResponse<TrainStatusResponse>>

    /**
     * 获取会员档案配置
     * @param token 鉴权token
     */
    @GET("v3/member/recordConfig")
    fun getRecordConfig(@Query("token") token: String?): HttpCall<BaseResponse<PersonalFileBean>>

    /**
     * 修改会员训练偏好
     * @param sportGoal 训练目标
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/member/saveMemberRecord")
    fun saveMemberRecord(
        @Field("sportGoal") sportGoal: Int?, @Field("token") token: String
    ): HttpCall<BaseResponse<MemberInfoResponse>>

    /**
     * 获取AI详情
     */
    @GET("v3/topic/detail")
    fun getTopicDetail(
        @Query("topic_id") topicId: String,
        @Query("token") token: String
    ): HttpCall<BaseResponse<TopicDetailResponse>>

    /**
     * 获取AI首页课程信息
     */
    @GET("v3/topic/list")
    fun getTopicList(
        @Query("is_home") isHome: Int,
        @Query("token") token: String
    ): HttpCall<BaseResponse<List<TopicResponse>>>

    /**
     * 获取计划列表
     * @param tab 标签
     */
    @GET("/v3/plan/list")
    fun getPlanList(@Query("token") token: String?, @Query("tab") tab: String?): HttpCall<BaseResponse<List<HomeAllCoursePlanResponse>>>

    /**
     * 添加会员ai计划提交
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("/v3/------")
    fun makeAiPlan(@Field("token") token: String?): HttpCall<BaseResponse<Boolean>>

    /**
     * 查询会员计划内容
     * @param token 鉴权token
     */
    @GET("/v3/member/plan")
    fun memberPlan(@Query("token") token: String?): HttpCall<BaseResponse<MemberPlanResponse>>

    /**
     * 查询会员档案
     * @param token 鉴权token
     */
    @GET("/v3/member/getMemberRecord")
    fun memberRecord(@Query("token") token: String): HttpCall<BaseResponse<UserBean>>

    /**
     * 保存会员通知开关
     */
    @FormUrlEncoded
    @POST("v3/member/saveMemberRecord")
    fun saveMemberRecordNotify(
        @Field("token") token: String,
        @Field("is_notification") is_notification: Int?
    ): HttpCall<BaseResponse<MemberInfoResponse>>

    /**
     * 保存会员通知时间
     */
    @FormUrlEncoded
    @POST("v3/member/saveMemberRecord")
    fun saveMemberNotifyTime(
        @Field("token") token: String,
        @Field("notification_time") notification_time: String?,
        @Field("reminder_time") reminder_time: String?
    ): HttpCall<BaseResponse<MemberInfoResponse>>

    /**
     * 保存会员基本信息
     * @param height 身高
     * @param exercise_level 选中的运动级别（1，初学 2，熟悉 3，有经验）
     * @param exercise_target 训练目标（1 减脂，2 减肚，3 伸展，4 腿部，5 腰部，6 产后）
     * @param recordAge 年龄
     * @param gender 性别
     * @param record_course_type 最爱课程
     * @param record_part 训练部位
     * @param weight 体重
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/member/saveMemberRecord")
    fun saveMemberRecord(
        @Field("gender") gender: Int?,
        @Field("recordAge") recordAge: String?,
        @Field("height") height: Int?,
        @Field("weight") weight: Float?,
        @Field("exercise_level") exercise_level: Int?,
        @Field("record_part") record_part: String?,
        @Field("record_course_type") record_course_type: String?,
        @Field("exercise_target") exercise_target: String?,
        @Field("token") token: String
    ): HttpCall<BaseResponse<MemberInfoResponse>>

    //========================课程========================
    /**
     * 首页问候
     * @param token 鉴权token
     */
    @GET("v3/member/welcome")
    fun getWelcome(@Query("token") token: String?): HttpCall<BaseResponse<HomeWelcomResponse>>

    /**
     * 新人专享
     * @param token 鉴权token
     */
    @GET("/v3/course/rookieList")
    fun rookieList(@Query("token") token: String?): HttpCall<BaseResponse<List<RookieResponse>>>

    /**
     * 猜你喜欢（热门计划）
     * @param token 鉴权token
     */
    @GET("/v3/plan/getMemberPlanAndMayLike")
    fun getMaylikeList(@Query("token") token: String?): HttpCall<BaseResponse<HomeGuessLikeResponse>>

    /**
     * 会员乐期权益/提示配置
     * @param token 鉴权token
     */
    @GET("/v3/course/config")
    fun getConfig(@Query("token") token: String?): HttpCall<BaseResponse<ConfigResponse>>

    /**
     * 联动热门榜单（标签）
     */
    @GET("v3/course/getListInformation")
    fun getListInformation(): HttpCall<BaseResponse<HotLeaderResponse>>

    /**
     * 硬件热门榜单
     * @param billboard_type 所属类别（1：教练 2：课程 3：会员）
     */
    @GET("v3/course/getBillboard")
    fun getBillboard(@Query("billboard_type") billboard_type: Int): HttpCall<BaseResponse<List<LeaderDetailItemResponse>>>

    /**
     * 获取AI包
     */
    @GET("/v3/course/getPackageConfig")
    fun getPackageConfig(@Query("token") token: String?): HttpCall<BaseResponse<AipackageIdInfoBean>>

    /**
     * 获取所有直播间数据
     * @param token 鉴权token
     */
    @GET("/v3/course/liveList2")
    fun getAllLiveList(@Query("token") token: String?): HttpCall<BaseResponse<HomeLiveResponse>>

    /**
     * 获取直播课程详情
     * @param course_id 课程id
     * @param is_show 是否已获取直播间信息（0 没有，1 有）
     * @param source_type 投屏源类型
     * @param token 鉴权token
     */
    @GET("m3/course/detail")
    fun getMemberCurseDetail(
        @Query("token") token: String?,
        @Query("course_id") course_id: String?,
        @Query("source_type") source_type: Int?,
        @Query("server_device_id") server_device_id: String?,
        @Query("is_show") isShow: Int?
    ): HttpCall<BaseResponse<CourseDetailBean>>

    /**
     * 查询课程详情
     * @param course_id 课程id
     * @param token 鉴权token
     */
    @GET("v3/course/detail2")
    fun getCourseDetail(
        @Query("token") token: String?, @Query("course_id") course_id: String?, @Query("server_device_id") server_device_id: String?,
        @Query("source_type") source_type: Int? = 1
    ): HttpCall<BaseResponse<CourseDetailBean>>

    /**
     * AI动作说明
     */
    @GET("v3/course/getActionInfo")
    fun getActionInfo(): HttpCall<BaseResponse<List<ActionInfoResponse>>>

    /**
     * 获取筛选列表
     * @param group_label_type 标签类型标签类型
     * @param token 鉴权token
     */
    @GET("v3/course/groupList")
    fun getFilterList(
        @Query("token") token: String?, @Query(
            "group_label_type"
        ) group_label_type: String?, @Query("group_type") group_type: String?
    ): HttpCall<BaseResponse<List<HomeMirrorFilterResponse>>>

    /**
     * 获取所有直播间数据
     * @param token 鉴权token
     */
    @GET("/v3/course/liveHomeList2")
    fun getLiveHomeList(@Query("token") token: String?): HttpCall<BaseResponse<HomeLiveResponse>>

    /**
     * 获取直播配置
     * @param token 鉴权token
     */
    @GET("v3/course/liveConfig")
    fun getLiveConfig(@Query("token") token: String?): HttpCall<BaseResponse<LiveConfigResponse>>

    /**
     * 查询直播详情
     * @param courseId 课程id
     * @param source_type 投屏源类型
     * @param token 鉴权token
     */
    @GET("v3/course/liveDetail2")
    fun getLiveDetail(
        @Query("token") token: String?, @Query("course_id") courseId: String?, @Query("server_device_id") server_device_id: String?,
        @Query("source_type") source_type: Int? = 1
    ): HttpCall<BaseResponse<CourseDetailBean>>

    /**
     * 课程预约
     * @param courseId 课程id
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/course/subscribeLiveCourse")
    fun subscribeLive(
        @Field("course_id") courseId: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 取消课程预约
     * @param courseId 课程id
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/course/unsubscribeLiveCourse")
    fun unSubscribeLive(
        @Field("course_id") courseId: String?,
        @Field("token") token: String?
    ): HttpCall<BaseResponse<Boolean>>

    //========================用户登陆========================
    @GET
    fun getWxToken(
        @Url url: String, @Query("appid") appid: String?,
        @Query("secret") secret: String?,
        @Query("code") code: String?,
        @Query("grant_type") grantType: String? = "authorization_code"
    ): HttpCall<WxTokenBean>

    /**
     * Exchanges a refresh_token for a new WxTokenBean at the URL the caller passes. If that URL is
     * absolute, it replaces the base URL entirely. grant_type defaults to refresh_token and appid
     * also has a default, so a caller can supply only url and the refresh token. As with
     * getWxToken, the body is decoded straight into WxTokenBean without a BaseResponse envelope.
     */
    @GET
    fun refreshWxToken(
        @Url url: String, @Query("refresh_token") refreshToken: String?,
        @Query("appid") appid: String? = "YOUR_WECHAT_APP_ID",
        @Query("grant_type") grantType: String? = "refresh_token"
    ): HttpCall<WxTokenBean>

    /**
     * Checks an access_token and openid pair at the caller-supplied URL. It decodes the reply as
     * WxBaseResponse, a type separate from the BaseResponse envelope used by the backend calls. A
     * null token or openid is dropped from the query, so the request is still sent, just without
     * that parameter.
     */
    @GET
    fun checkWxToken(
        @Url url: String,
        @Query("access_token") access_token: String?,
        @Query("openid") openid: String?
    ): HttpCall<WxBaseResponse>

    /**
     * Uses the same url, access_token and openid shape as checkWxToken, so a token obtained from
     * getWxToken or refreshWxToken serves both calls. The profile decodes directly into
     * WxUserBean, with no envelope. Null arguments are left out of the query rather than rejected
     * on the client.
     */
    @GET
    fun getWxUserInfo(
        @Url url: String,
        @Query("access_token") access_token: String?,
        @Query("openid") openid: String?
    ): HttpCall<WxUserBean>

    /**
     * App授权登录
     * @param unionid wxunionid
     */
    @FormUrlEncoded
    @POST("v3/member/authorizationApp")
    fun authorizationApp(
        @Field("unionid") unionid: String?
    ): HttpCall<BaseResponse<MemberInfoResponse>>

    /**
     * 会员登录
     * @param token 鉴权token
     * @param device_id
     */
    @GET("m3/member/info")
    fun getMemberInfo(
        @Query("server_device_id") server_device_id: String?,
        @Query("token") token: String?,
        @Query("device_id") device_id: String?,
        @Query("is_login") is_login: Boolean? = true
    ): HttpCall<BaseResponse<UserBean>>

    /**
     * 获取会员详细信息（小程序/广告）包括电话
     * @param token 鉴权token
     */
    @GET("v3/member/info2")
    fun getMemberInfoNotifyTimes(@Query("token") token: String?): HttpCall<BaseResponse<MemberInfoResponse>>

    /**
     * 兑换VIP码
     * @param code 兑换码
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/vip/exchangeVipCode")
    fun exchangeVip(
        @Field("code") code: String,
        @Field("token") token: String?,
        @Field("server_device_id") server_device_id: String?
    ): HttpCall<BaseResponse<VipExchangeResponse>>

    /**
     * Lists VIP products for a device identified by device_id, not by the server_device_id that
     * exchangeVip and the cache calls use. The caller therefore has to pass the same value that
     * getMemberInfo sends under device_id. A null device id or token is dropped from the query.
     */
    @GET("v3/vip/product")
    fun getVipProdouce(
        @Query("device_id") device_id: String?,
        @Query("token") token: String?
    ): HttpCall<BaseResponse<VipProduceResponse>>

    /**
     * Posts the form keys courseId and token. courseId is camelCase, unlike the snake_case
     * course_id used by the cache and live calls, so the key string must stay exactly as written
     * here. getSaveList returns the stored favourites and cancelFavourite removes one.
     */
    @FormUrlEncoded
    @POST("v3/member/addFavorite")
    fun addFavourite(
        @Field("token") token: String?,
        @Field("courseId") courseId: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * Counterpart of addFavourite, using the same two form keys. If courseId is null, Retrofit
     * omits it and the form carries only the token. The reply is a Boolean in BaseResponse.
     */
    @FormUrlEncoded
    @POST("v3/member/cancelFavorite")
    fun cancelFavourite(
        @Field("token") token: String?,
        @Field("courseId") courseId: String?
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * Returns favourites as CourseListResponse.CourseRecordsBean, the same element type
     * getCacheList returns, so a change to that bean affects both replies. Only the token selects
     * which list comes back. A null token sends the request with no query.
     */
    @GET("v3/member/listFavorite")
    fun getSaveList(
        @Query("token") token: String?
    ): HttpCall<BaseResponse<List<CourseListResponse.CourseRecordsBean>>>

    /**
     * 获取ai训练记录
     */
    @GET("v3/exerciseRecord/aiPersonalRecord")
    fun getAITrainHistory(@Query("token") token: String): HttpCall<BaseResponse<List<AIResultResponse>>>

    /**
     * 获取ai训练详情
     */
    @GET("/v3/exerciseRecord/aiRecordDetail")
    fun getAIRecordDetail(
        @Query("record_id") record_id: String,@Query("token") token: String): HttpCall<BaseResponse<AIResultResponse>>

    /**
     * ai训练记录上传
     */
    @FormUrlEncoded
    @POST("/v3/exerciseRecord/aiCourseExerciseRecord")
    fun aiCourseExerciseRecord(
        @Field("action_num") actionNum: Int? = null,
        @Field("action_type") actionType: Int? = null,
        @Field("begin_time") begin_time: String? = null,
        @Field("server_device_id") server_device_id: String? = null,
        @Field("course_id") courseId: String? = null,
        @Field("end_time") end_time: String? = null,
        @Field("exercise_time") exercise_time: Int? = null,
        @Field("gender") gender: Int? = null,
        @Field("is_end") is_end: Int? = null,
        @Field("package_id") package_id: String? = null,
        @Field("record_id") record_id: String? = null,
        @Field("token") token: String
    ): HttpCall<BaseResponse<String?>>

    /**
     * The query key is device_id while the parameter is named deviceSerialNumber, and only the key
     * string reaches the server. getDeviceConfig is looked up by server_device_id, whereas this
     * call uses the device_id value. Neither call sends a token.
     */
    @GET("v3/mirror/device/info2")
    fun getDeviceInfo(@Query("device_id") deviceSerialNumber: String?): HttpCall<BaseResponse<DeviceInfoResponse>>

    /**
     * Fetches the device-wide DeviceGlobalConfig by server_device_id alone. Its path has a leading
     * slash, so it resolves from the host root, as getCacheDetailList does. A null id sends the
     * request with no query at all.
     */
    @GET("/m3/mirror/device/config")
    fun getDeviceConfig(@Query("server_device_id") server_device_id: String?): HttpCall<BaseResponse<DeviceGlobalConfig>>
    //========================会员计划========================
    /**
     * 加入会员计划
     * @param plan_id 计划id
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/plan/member/join")
    fun joinPlan(@Field("plan_id") planId: String, @Field("token") token: String): HttpCall<BaseResponse<Boolean>>

    /**
     * 设置训练提醒
     * @param plan_id 计划id
     * @param loopOpen 每周推送
     * @param plan_start_date 计划开始时间
     * @param push_days 推送天数 2天后 以周逢二推送 3天后 以周逢三推送
     * @param reminder_time 提醒时间
     * @param reminder_type 提醒类型 1:仅推送训练日 2：每天推送
     */
    @FormUrlEncoded
    @POST("v3/plan/member/settings")
    fun settingPlan(
        @Field("plan_id") planId: String,
        @Field("loopOpen") loopOpen: Int,
        @Field("plan_start_date") planStartDate: String,
        @Field("push_days") pushDays: Int,
        @Field("token") token: String,
        @Field("reminder_time") reminderTime: String,
        @Field("reminder_type") reminderType: Int
    ): HttpCall<BaseResponse<Boolean>>

    /**
     * 退出会员计划
     *  @param plan_id 计划id
     * @param token 鉴权token
     */
    @FormUrlEncoded
    @POST("v3/plan/member/quit")
    fun quitPlan(@Field("plan_id") planId: String, @Field("token") token: String): HttpCall<BaseResponse<Boolean>>
}
