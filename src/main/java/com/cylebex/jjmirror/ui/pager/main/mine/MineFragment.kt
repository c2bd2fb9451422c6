/*
 * Builds the "mine" profile tab, which shows member identity, training totals, VIP state and the
 * bound mirror, and links to the other member screens. initView wires every click handler and
 * observes UserManager's member-info LiveData. Each login emission fills the header, calls
 * loadPlanInfo and updateVipState, and registers for push. Each logout emission resets those views
 * to defaults. The mirror label and VIP block depend on two things:
 * SharePreFactory.connectMirrorId and the login state. updateMirrorLabel re-reads both on start
 * and on every onResume.
 */
package com.cylebex.jjmirror.ui.pager.main.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.control.MyBleManager
import com.cylebex.jjmirror.ui.activity.BeginnerGuideActivity
import com.cylebex.jjmirror.ui.activity.ConnectingActivity
import com.cylebex.jjmirror.ui.activity.DeviceInfoActivity
import com.cylebex.jjmirror.ui.activity.DownLoadActivity
import com.cylebex.jjmirror.ui.activity.MySaveActivity
import com.cylebex.jjmirror.ui.activity.MyTrainHistoryActivity
import com.cylebex.jjmirror.ui.activity.PayVipActivity
import com.cylebex.jjmirror.ui.activity.SettingActivity
import com.cylebex.jjmirror.ui.activity.StoreActivity
import com.cylebex.jjmirror.ui.activity.TopicDetailActivity
import com.cylebex.jjmirror.ui.activity.UserInfoActivity
import com.cylebex.jjmirror.ui.base.BaseFragment
import com.cylebex.jjmirror.ui.subpage.plan.BoutiquePlanActivity
import com.cylebex.jjmirror.widget.BaseParamView
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import unnamed.Analytics
import unnamed.ClickUtils
import unnamed.DeviceStore
import unnamed.StatusBarUtils as DisplayUtils
import unnamed.ManyClickUtils
import unnamed.SharePreFactory
import unnamed.StatusBarUtils
import unnamed.StringUtils
import unnamed.TimeUtils
import unnamed.Analytics as TrackHelper
import unnamed.UserManager
import unnamed.ViewUtils

class MineFragment : BaseFragment<MineViewModel>() {

    var manyClickUtils: ManyClickUtils? = null

    override fun initView(rootView: View) {
        // Top padding equal to the status bar height pushes the content below the status bar,
        // which onResume paints white.
        rootView.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        // Runs before the observer is attached, so the mirror label and VIP block are set even
        // before any member-info emission. Through updateVipState, this may already start a
        // device-info request.
        updateMirrorLabel();
        ClickUtils.setOnSingleClick(requireView().findViewById<TextView>(R.id.mine_plan)) {
            BoutiquePlanActivity.start(requireActivity());
        }
        // Reacts to every member-info update while this view lives. The logged-in branch also reloads
        // plan stats and VIP state and re-registers for push, so each emission repeats those requests.
        UserManager.memberInfoLiveData().observe(viewLifecycleOwner, Observer {
            // The login state comes from UserManager, not from the emitted object. The emitted
            // object only supplies the name, avatar, token and id in this branch.
            if (UserManager.isLogin()) {
                requireView().findViewById<TextView>(R.id.mine_info_name).visibility = View.VISIBLE;
                requireView().findViewById<TextView>(R.id.mine_info_des).visibility = View.VISIBLE;
                requireView().findViewById<TextView>(R.id.mine_info_name).text = it.nickName;
                requireView().findViewById<TextView>(R.id.login).visibility = View.GONE;
                requireView().findViewById<ImageView>(R.id.iv_head_bg).visibility = View.VISIBLE;
                // circleCrop draws the avatar URL as a circle. Glide.with(this) ties the load to
                // this fragment's lifecycle.
                Glide.with(this).load(it.headImg).circleCrop()
                    .into(requireView().findViewById(R.id.mine_header));
                loadPlanInfo(it.token);
                updateVipState();
                Analytics.bindUser(context, it.id)
                // The push alias is the member id under the "plan" type. It is set only after
                // registration succeeds with a device token. The alias result callback ignores its
                // outcome.
                PushAgent.getInstance(context).register(object :
                    UPushRegisterCallback {
                    override fun onSuccess(deviceToken: String) {
                        PushAgent.getInstance(context).setAlias(it.id, "plan") { isSuc, msg ->

                        };
                    }

                    override fun onFailure(code: String, msg: String) {
                        Log.d("MainActivity", "code:" + code + " msg:" + msg);
                    }

                });

            } else {
                // The logged-out branch hides the identity and VIP views and resets the three stat
                // counters to "0". This keeps a previous member's data from staying on screen
                // after logout.
                requireView().findViewById<ImageView>(R.id.iv_head_bg).visibility = View.INVISIBLE;
                requireView().findViewById<TextView>(R.id.login).visibility = View.VISIBLE;
                requireView().findViewById<TextView>(R.id.mine_info_name).visibility = View.INVISIBLE;
                requireView().findViewById<ImageView>(R.id.mine_header)
                    .setImageResource(R.drawable.mine_def_header);
                requireView().findViewById<TextView>(R.id.mine_info_des).visibility = View.INVISIBLE;
                requireView().findViewById<LinearLayout>(R.id.vip_pay_linear).visibility = View.GONE;
                requireView().findViewById<ImageView>(R.id.vip_tag_img).visibility = View.GONE;
                requireView().findViewById<TextView>(R.id.mine_duration_value).text = "0";
                requireView().findViewById<TextView>(R.id.mine_cal_value).text = "0";
                requireView().findViewById<TextView>(R.id.mine_count_value).text = "0";
            }
        })
        ClickUtils.setOnSingleClick(requireView().findViewById<TextView>(R.id.mine_save)) {
            context?.let {
                MySaveActivity.start(it);
                TrackHelper.track("my_collect_page");

            }
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<TextView>(R.id.mine_train_history)) {
            context?.let {
                TrackHelper.track("my_records_page");
                MyTrainHistoryActivity.start(it);
            }
        }
        // The header area either opens the profile screen or starts login, depending on the login
        // state at click time.
        ClickUtils.setOnSingleClick(requireView().findViewById<View>(R.id.holder_one)) {
            context?.let {
                TrackHelper.track("my_detail");
                if (UserManager.isLogin()) {
                    UserInfoActivity.start(it);
                } else {
                    val activity = requireActivity();
                    UserManager.login(activity);
                }
            };
        }
        // Both AI entries send the same tracking event and open the same TopicDetailActivity.
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.ai_tv)) {
            TrackHelper.track("my_ai");

            startActivity(Intent(
                requireContext(),
                TopicDetailActivity::class.java
            ))
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.ai_tv_test)) {
            TrackHelper.track("my_ai");

            startActivity(Intent(
                requireContext(),
                TopicDetailActivity::class.java
            ))
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.mirror_tv)) {
            context?.let {
                // An empty stored mirror id means no mirror is bound. The same test picks the
                // label in updateMirrorLabel, so the label and this destination stay consistent.
                if (StringUtils.isEmpty(SharePreFactory.connectMirrorId.get())) {
                    ConnectingActivity.start(requireContext())
                } else {
                    DeviceInfoActivity.start(it)
                }
            }
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.invite_tv)) {
            context?.let {
                TrackHelper.track("my_friend");
                UserManager.inviteFriend();
            };
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.contact_us_tv)) {
            context?.let {
                TrackHelper.track("my_help");
                BeginnerGuideActivity.start(it);
            }
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.store_tv)) {
            StoreActivity.gotoStore(it.context);
        }
        ClickUtils.setOnSingleClick(requireView().findViewById<ImageView>(R.id.setting)) {
            context?.let { SettingActivity.start(it) }
        }

        ClickUtils.setOnSingleClick(requireView().findViewById<BaseParamView>(R.id.course_cache)) {
            context?.let {
                // Course caching needs a live Bluetooth connection to the mirror, not just a
                // stored mirror id. Without one, the user is sent to the connecting screen.
                if (MyBleManager.mBle.isConnected) {
                    DownLoadActivity.startActivity(it)
                } else {
                    ConnectingActivity.start(requireContext())
                }
            }
        }

        // The stat value is small, so its touch area is enlarged by 20 to make the explanatory
        // toast easier to trigger.
        ViewUtils.expandTouchArea(requireView().findViewById(R.id.mine_count_value), 20)
        requireView().findViewById<TextView>(R.id.mine_count_value).setOnClickListener {
            ToastUtils.showShort("这里是 +运动卡路里数量的统计,\n如果你运动前记得打开课程页面的AI跟练\n课程卡路里会散热更精准哦!");
        }
        updateVersionName();
    }

    override fun createViewModel(): MineViewModel {
        // Passing this fragment as the owner scopes the ViewModel to the fragment, not the
        // activity.
        return ViewModelProvider(this)[MineViewModel::class.java]
    }

    override fun initData() {

    }

    override val layoutId: Int get() {
        return R.layout.fragment_mine
    }

    override fun onResume() {
        super.onResume()
        // The status bar is recolored on every resume. Another screen may change it while this
        // fragment is hidden. getColor with a null theme uses the resource colour as declared.
        StatusBarUtils.setStatusBarColor(requireActivity(), resources.getColor(R.color.white, null));
        // The red dot follows the showRedCircle preference each time the tab resumes.
        requireView().findViewById<View>(R.id.new_msg_red).visibility =
            if (SharePreFactory.showRedCircle.get()) View.VISIBLE else View.GONE
        // A mirror bound on another screen shows when the member comes back.
        updateMirrorLabel()
    }

    fun updateVersionName() {
        // The version name appears only when the isDev preference is true. Otherwise the field is
        // set to an empty text.
        if (SharePreFactory.isDev.get()) {
            requireView().findViewById<TextView>(R.id.version_name).setText(AppUtils.getAppVersionName());
        } else {
            requireView().findViewById<TextView>(R.id.version_name).setText("");
        }
    }

    /**
     * Also refreshes the VIP state first. So every call (initView, onResume) can issue a new
     * device-info request when a mirror is bound and the member is logged in.
     */
    fun updateMirrorLabel() {
        updateVipState();
        if (StringUtils.isEmpty(SharePreFactory.connectMirrorId.get())) {
            requireView().findViewById<BaseParamView>(R.id.mirror_tv).setLeftKeyStr("扫一扫绑定设备");
        } else {
            requireView().findViewById<BaseParamView>(R.id.mirror_tv).setLeftKeyStr("mirror智能健身镜");
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateVipState() {
        // Either no bound mirror or no login hides the VIP bar, the VIP tag and the invite entry,
        // and then returns without any network request.
        if (StringUtils.isEmpty(SharePreFactory.connectMirrorId.get()) || !UserManager.isLogin()) {
            requireView().findViewById<LinearLayout>(R.id.vip_pay_linear).visibility = View.GONE;
            requireView().findViewById<ImageView>(R.id.vip_tag_img).visibility = View.GONE;
            requireView().findViewById<BaseParamView>(R.id.invite_tv).visibility = View.GONE;
            return;
        }
        requireView().findViewById<BaseParamView>(R.id.invite_tv).visibility = View.VISIBLE;
        // Fetches device info for the bound mirror id. The success lambda shows the VIP bar,
        // stores the device info through UserManager, and saves server_device_id both in
        // preferences and in DeviceStore. The failure lambda only shows a toast.
        viewModel.getDeviceInfo(SharePreFactory.connectMirrorId.get(), {
            requireView().findViewById<LinearLayout>(R.id.vip_pay_linear).visibility = View.VISIBLE;
            UserManager.saveDeviceInfo(it);
            if (it.is_mirror_vip == 1) {
                var nickName = UserManager.getMemberInfo()?.nickName ?: "";
                // Long nicknames are shortened before the VIP icon is appended. A 12-character
                // name keeps its first 9 characters plus "...", which gives 12 characters. A name
                // of exactly 10 stays whole.
                if (nickName.length > 10) {
                    nickName = nickName.substring(0, 9) + "...";
                }
                requireView().findViewById<TextView>(R.id.mine_info_name).text =
                    StringUtils.appendIcon(nickName, context, R.drawable.icon_vip_tag);
            }
            SharePreFactory.serverDeviceId.set(it.server_device_id)
            DeviceStore.saveDeviceId(it.server_device_id);
            if (it.is_mirror_vip == 1) {
                // A null last_mirror_vip_days leaves the tip text unchanged. A value containing a
                // hyphen goes into the expiry-date template. A plain number such as 12 goes into
                // the days-remaining template.
                it.last_mirror_vip_days?.let {
                    if (it.contains("-")) {
                        requireView().findViewById<TextView>(R.id.vip_tip_info).text =
                            "您的M+会员" + it + "到期"
                    } else {
                        requireView().findViewById<TextView>(R.id.vip_tip_info).text =
                            "您的M+会员还有" + it + "天到期"
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.vip_tip_info).text =
                    "您的M+会员已到期"
                // The expired notice is rate-limited. It shows only when TimeUtils.daysBetween of
                // now and the stored last-show time is greater than 1. Showing it stores the
                // current time, which restarts that interval.
                if (TimeUtils.daysBetween(System.currentTimeMillis(), SharePreFactory.vipExpireLastShowTime.get()) > 1) {
                    SharePreFactory.vipExpireLastShowTime.set(System.currentTimeMillis())
                    UserManager.showVipExpired(requireContext());
                }
            }
            // The pay button's listener is set anew on each successful fetch. setOnClickListener
            // replaces the earlier one, so only one handler is ever active.
            requireView().findViewById<TextView>(R.id.pay_action).setOnClickListener {
                context?.let {
                    TrackHelper.track("my_vip");
                    PayVipActivity.start(it)
                };
            }
        }, {
            ToastUtils.showShort("获取会员信息失败~");
        })

    }

    @SuppressLint("SetTextI18n")
    fun loadPlanInfo(token: String?) {
        // Uses the member token from the observer to fetch totals. Time, calories and session
        // count fill the three stat fields, and mirror_days fills the description line. A failed
        // request leaves the fields as they were.
        viewModel.getMyPlanInfo(token, {
            requireView().findViewById<TextView>(R.id.mine_duration_value).text = it.total_time.toString();
            requireView().findViewById<TextView>(R.id.mine_cal_value).text = it.total_kcal.toString();
            requireView().findViewById<TextView>(R.id.mine_count_value).text = it.total_num.toString();
            requireView().findViewById<TextView>(R.id.mine_info_des).text =
                "mirror已陪伴您" + it.mirror_days + "天";
        }, {
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val TAG = "MineFragment"

        /**
         * Creates the fragment with no arguments. Its state is read from UserManager and
         * SharePreFactory at runtime, not from a bundle.
         */
        fun newInstance() = MineFragment()

    }


}
