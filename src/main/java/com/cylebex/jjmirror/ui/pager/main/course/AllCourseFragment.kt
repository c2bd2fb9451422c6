/*
 * Shows a paged, filterable list of courses in a pull-to-refresh layout with a dropdown sort menu
 * and a filter panel. initData calls onRetry, which loads config and topics and then the course
 * list through loadCourses and requestCourses. requestCourses reads the filter IDs from
 * home_filter and calls viewModel.loadFilteredCourses, then replaces or extends the adapter list.
 * Three pieces of state are shared across these calls: the condition field, viewModel.currentPage
 * (the next page to request), and the companion selChooseClick lambda that initView binds to this
 * instance.
 */
package com.cylebex.jjmirror.ui.pager.main.course

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.responses.ConfigResponse
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse
import com.cylebex.jjmirror.ui.base.BaseFragment
import com.cylebex.jjmirror.ui.subpage.CourseDetailsActivity
import com.cylebex.jjmirror.widget.ListNoMoreView
import com.cylebex.supportlibrary.log.Log
import kotlinx.android.synthetic.main.fragment_all_course_linealayout.*
import unnamed.DimenUtils
import unnamed.StatusBarUtils as DisplayUtils
import unnamed.UserManager as MemberManager
import unnamed.StatusBarUtils
import unnamed.Analytics as Tracker
import unnamed.singleClick as onClick
import unnamed.onItemClick

class AllCourseFragment : BaseFragment<CourseViewModel>() {

    /**
     * Created in initView; it is null before then, so every use goes through a safe call.
     */
    private var listAdapter: LoadMoreAdapterNew? = null
    //默认当前为待更新
    var condition = 3;


    override val layoutId: Int
        get() = R.layout.fragment_all_course_linealayout

    override fun initView(rootView: View) {
        viewModel.text.observe(viewLifecycleOwner, {

        })
        // Top padding is the status bar height plus 10dp, so the title sits below the status bar;
        // bottom padding is 10dp.
        all_course_title.setPadding(0, DisplayUtils.getStatusBarHeight(this) + DimenUtils.dp2px(requireContext(), 10f), 0, DimenUtils.dp2px(requireContext(), 10f))
        list.layoutManager = LinearLayoutManager(context)
        listAdapter = LoadMoreAdapterNew()
        listAdapter?.animationEnable = false
        list.adapter = listAdapter
        list.setHasFixedSize(true)

        setupSearchMenu()
        // The companion lambda is rebound each time initView runs and captures this instance.
        // Passing true also resets condition to 3 and clears the filter. Every call restarts from
        // page 1 and sends a tracking event.
        selChooseClick = {
            viewModel.currentPage = 1
            if (it) {
                condition = 3;
                searchDropDownMenu.setSearchTopTitle(condition);
                home_filter.clearFilter();
            }

            home_filter.refreshFilter();
            loadCourses(true, false, true);
        }

        // Both the RecyclerView and the enclosing nestedScrollView are scrolled, since either one
        // can hold the offset.
        iv_back_top.onClick {
            list.scrollToPosition(0);
            nestedScrollView.smoothScrollTo(0, 0);
        }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = manager.findFirstVisibleItemPosition()
                // 列表为空时没有可见的条目
                val firstVisibleItemView = manager.findViewByPosition(firstVisibleItem) ?: return
                val itemHeight = firstVisibleItemView.height
                // This estimate assumes every item has the same height. With first item 2, height
                // 300 and top -50, it gives 2*300+50=650. The button hides only when the first
                // item is exactly at its top.
                val scrollY = firstVisibleItem * itemHeight - firstVisibleItemView.top
                iv_back_top.visibility = if (scrollY == 0) View.GONE else View.VISIBLE
            }
        })
        // True adds a favourite and false cancels one. Both result callbacks are empty, and
        // course_id!! throws if the bean has no id.
        listAdapter?.collectActionClick = { bean, _, isFav ->
            if (isFav) {
                viewModel.addFavourite2(bean.course_id!!, {}, {})
            }else{
                viewModel.cancelFavourite2(bean.course_id!!, {}, {})
            }
        }
        footerView = ListNoMoreView(requireContext())
    }
    private fun setupSearchMenu() {
        // Any item change reloads from page 1 without tracking: loadCourses(false, false) ends in
        // requestCourses(false).
        searchDropDownMenu.setOnSelectTitleItemOnChange { target, type, level ->
            loadCourses(false, false)
        }
        searchDropDownMenu.setOnSearchTopTitleClick {
            // titleType 1 gives 4 when clickState is 1, else 3. Type 2 gives 5 or 6, and type 3
            // gives 8 or 7. Other types leave condition unchanged.
            when (it.titleType) {
                1 -> condition = if (it.clickState == 1) 4 else 3
                2 -> condition = if (it.clickState == 1) 5 else 6
                3 -> condition = if (it.clickState == 1) 8 else 7
            }
            searchDropDownMenu.setNowClickTitle(condition)
            loadCourses(true, false);
        }
    }

    override fun initData() {
        // LiveData redelivers its current value to a newly active observer, so if member info is
        // already set, the observer added below runs onRetry again.
        onRetry() // 加载数据
        setupLoadMore()
        setupRefresh() // 初始化下拉刷新
        MemberManager.instance.memberInfoLiveData().observe(this, Observer<MemberInfoResponse> { onRetry() })
    }

    /**
     * 分页查询
     * @param isFirstStart 是否首次加载
     * @param loadMore 是否上拉加载更多
     */
    private fun loadCourses(isFirstStart: Boolean, loadMore: Boolean, isTrack: Boolean = false) {
        // 只有在首次加载或刷新时才重置当前页码
        if (!loadMore) {
            // When loading more, the page kept from the previous response is requested unchanged.
            viewModel.currentPage = 1
        }

        // 首次加载（或通过筛选触发）时按上拉加载的方式请求
        if (isFirstStart) {
            // Passing true means the loading dialog is not shown in onComplete. The list is still
            // replaced if the page is 1, because appending needs page > 1.
            requestCourses(true, isTrack)
        } else {
            // 否则，遵循调用方的明确意图
            requestCourses(loadMore, isTrack)
        }
    }

    /**
     * 发送请求加载课程
     * 使用viewModel进行网络交互
     */
    private fun requestCourses(isLoadMore: Boolean = false, isTrack: Boolean= false) {
        // The page is captured before the request, so the callback computes the next page from the
        // value at request time.
        val page = viewModel.currentPage
        val courseTypeIds = home_filter.getCourseTypeIds() //课程类型
        val schemeId = home_filter.getGoalIds() //训练目的
        val levelpeIds = home_filter.getLevelpeIds() //运动难度
        val partIds = home_filter.getPartIds() //训练部位
        val equipIds = home_filter.getEquipIds() //训练器械
        val intervalIds = home_filter.getIntervalIds() //课程时长
        val coachIds = home_filter.getCoachIds() //只看该教练课程
        val free = home_filter.getVipSel() //Vip筛选
        val humitureIds = home_filter.getAiSel() //运动设置

        // Only selChooseClick passes isTrack. The same condition value is sent under both the
        // courselineTime and courseVol keys.
        if(isTrack){
            Tracker.track(
                "allcourse_findcourse", mapOf(
                    "courseType" to courseTypeIds,
                    "courseTarget" to schemeId,
                    "courseLevel" to levelpeIds,
                    "courseMachine" to equipIds,
                    "courseTime" to intervalIds,
                    "courseFree" to free,
                    "courseTeacher" to coachIds,
                    "courselineTime" to condition,
                    "courseVol" to condition,
                )
            )
        }

        viewModel.loadFilteredCourses(
            isVip = free,
            mutual_type = humitureIds,
            condition = condition,
            coach_id = coachIds,
            course_part = partIds,
            course_type = courseTypeIds,
            equip_type = equipIds,
            label = "",
            level = levelpeIds,
            target = schemeId,
            time_interval = intervalIds,
            type = "",
            onResponse = { response, _, _ ->
                val records = response.records ?: mutableListOf()
                // A first page replaces the list, later pages add to it; the next load asks for
                // the page after.
                if (isLoadMore && page > 1) {
                    // A load-more from page 3 appends. Then currentPage becomes 4, and an empty
                    // page calls loadMoreEnd to stop further automatic loads.
                    listAdapter?.addData(records)
                } else {
                    listAdapter?.setList(records)
                }
                viewModel.currentPage = page + 1
                hideLoadingDialog()
                if (records.isEmpty()) listAdapter?.loadMoreModule?.loadMoreEnd() else listAdapter?.loadMoreModule?.loadMoreComplete()
            },
            onFailure = { e ->
                Log.verbose(TAG, "error:${e?.message}")
                listAdapter?.loadMoreModule?.isEnableLoadMore = true
                listAdapter?.loadMoreModule?.loadMoreFail()
                hideLoadingDialog()
                showNetErrorIfOffline()
            },
            onComplete = {
                if (!isLoadMore) {
                    // Only requests that are not load-more show the dialog here; onResponse and
                    // onFailure both hide it.
                    showLoadingDialog()
                }
            }
        )
    }


    /**
     * 加载配置
     */
    private fun fetchConfig() {
        // onComplete turns the refresh spinner on, and onResponse and onFailure turn it off.
        viewModel.loadConfig(
            onComplete = { swipeLayout.isRefreshing = true },
            onFailure = {
                swipeLayout.isRefreshing = false
                showNetErrorIfOffline()
            },
            onResponse = { config ->
                swipeLayout.isRefreshing = false
                updateConfig(config)

                // 首次加载时初始化过滤器
                if (home_filter.getCurConfigData() == null) {
                    // The filter options are set only from the first config received; later
                    // refreshes keep the panel's existing data.
                    home_filter.setDataInfo(config)
                }

            }
        )
    }

    /**
     * 设置训练主题
     */
    private fun fetchTopics() {
        viewModel.loadTopics({ list ->
            plan_topic_view.setTopicData(list)
        })
    }


    private fun updateConfig(configData: ConfigResponse) {
    }

    private fun updateHotLeaders() {
    }

    private fun setupLoadMore() {
        // Logs true when loadMoreModule is null.
        Log.verbose(TAG, ": listAdapter?.loadMoreModule:" + (listAdapter?.loadMoreModule == null))
        listAdapter?.loadMoreModule?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                Log.verbose(TAG, "setOnLoadMoreListener")
                // A scroll-triggered load takes the path loadCourses(false, true), which keeps
                // currentPage and appends when the page is above 1.
                loadMoreCourses(false)
            }
        })
        listAdapter?.loadMoreModule?.isAutoLoadMore = true
        listAdapter?.loadMoreModule?.isEnableLoadMore = true
        // With this off, a first page too short to fill the screen does not immediately trigger
        // another load.
        listAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = false
        listAdapter?.onItemClick { adapter, view, position ->
            var headerCamp = listAdapter?.data?.get(position)?.course_id ?: ""
            val bean = listAdapter?.getItem(position)
            if (bean != null) {
                Tracker.track(
                    "allcourse_courselist_click", mapOf(
                        "courseId" to bean!!.course_id,
                        "courseName" to bean!!.course_name,
                        "courseType" to bean!!.course_category,
                        "courseLabel" to bean!!.course_tags__NAME,
                        "source" to "allcourse_courselist_coursedetail"
                    )
                )
            }
            CourseDetailsActivity.start(
                requireActivity(),
                headerCamp, source = "allcourse_courselist_coursedetail"
            )
        }
    }
    private var footerView: View? = null

    private fun setupRefresh() {
        // The spinner shows at once; fetchConfig's callbacks clear it.
        swipeLayout.isRefreshing = true
        swipeLayout.setOnRefreshListener {
            refreshAll()
        }
    }

    private fun loadMoreCourses(isFirst: Boolean) {
        loadCourses(isFirst, true)
    }

    private fun refreshAll() {

        // All sort and filter state goes back to defaults before anything is reloaded.
        condition = 3
        viewModel.currentPage = 1
        home_filter.clearFilter()
        home_filter.refreshFilter()
        searchDropDownMenu.setSearchTopTitle(condition);

        fetchConfig() // 加载配置
        if (MemberManager.instance.isLogin()) {
            plan_topic_view.visibility = View.VISIBLE
            fetchTopics() // 加载我的主题
            updateHotLeaders() // 更新老师
        } else {
            plan_topic_view.visibility = View.GONE
        }

        // The list is reloaded only when the menu's current title matches the reset condition 3.
        // In that case onRetry fetches config and topics a second time.
        if (condition == searchDropDownMenu.getNowClickTitle()) {
            onRetry()
        }

    }

    override fun onRetry() {
        fetchConfig() // 加载配置
        if (MemberManager.instance.isLogin()) {
            plan_topic_view.visibility = View.VISIBLE
            fetchTopics() // 加载我的主题
            updateHotLeaders() // 更新老师
        } else {
            plan_topic_view.visibility = View.GONE
        }

        // This calls loadCourses(true, true), so currentPage is not reset. The request is for
        // whatever page is current.
        loadMoreCourses(true)
    }

    /**
     * 外部应用筛选条件
     */
    fun applyFilter(filterCondition: HashMap<String, String>) {
        if (filterCondition.containsKey("condition")) {
            // A non-numeric value throws NumberFormatException. Nothing is reloaded here; the new
            // condition takes effect on the next load.
            this.condition = filterCondition["condition"]!!.toInt();
            searchDropDownMenu.setSearchTopTitle(this.condition)
        }
        // Passes the whole map to the filter panel, including the condition key if it is present.
        home_filter.setFilterCondition(filterCondition);
    }

    /**
     * The provider is scoped to the fragment, so the ViewModel and its currentPage live as long as
     * the fragment instance.
     */
    override fun createViewModel(): CourseViewModel = ViewModelProvider(this).get(CourseViewModel::class.java)

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so the white status bar is restored after another screen changes
        // it.
        StatusBarUtils.setStatusBarColor(requireActivity(), resources.getColor(R.color.white, null));
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "AllCourseFragment"
        fun newInstance() = AllCourseFragment()

        /**
         * As a lateinit, calling it before any initView throws
         * UninitializedPropertyAccessException. It always calls into the most recently initialised
         * fragment.
         */
        lateinit var selChooseClick: (isClearAll: Boolean) -> Unit
    }
}
