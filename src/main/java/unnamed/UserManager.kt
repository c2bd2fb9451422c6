package unnamed

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.aliyun.ai.viapi.util.ToastUtils
import com.cylebex.jjmirror.netmodel.control.MyRetrofit
import com.cylebex.jjmirror.netmodel.responses.DeviceInfoResponse
import com.cylebex.jjmirror.netmodel.responses.MemberInfoResponse

/** The signed-in member and the token that authorises the app's requests. */
object UserManager {
    private const val KEY_MEMBER = "mirror_key_member_info"
    private const val KEY_DEVICE = "mirror_key_device_info"

    /**
     * Lets Java write UserManager.instance.
     */
    @JvmField
    val instance: UserManager = this

    /**
     * Seeded from the stored JSON on first use, so a signed-in member survives restarts.
     */
    private val memberInfo: MutableLiveData<MemberInfoResponse> by lazy {
        MutableLiveData<MemberInfoResponse>().apply {
            // With nothing stored the value stays null, which reads as signed out.
            SharePreFactory.getObject(KEY_MEMBER, MemberInfoResponse::class.java)?.let { value = it }
        }
    }

    fun memberInfoLiveData(): LiveData<MemberInfoResponse> = memberInfo

    fun getMemberInfo(): MemberInfoResponse? = memberInfo.value

    /** The member's token, or "" when nobody is signed in. */
    fun getUserId(): String = getMemberInfo()?.token ?: ""

    fun isLogin(): Boolean = getUserId().isNotEmpty()

    /**
     * Signs in. The account service cannot be had here, so the server signs in this phone's own id
     * and answers with the member and its token.
     */
    fun login(context: Context) {
        // ANDROID_ID can be null; the package name is used then, which every install shares.
        val accountId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: context.packageName
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.mirrorApi.authorizationApp(accountId),
            { saveMember(it) }, { ToastUtils.show(context, "登录失败") }, null)
    }

    fun logout() {
        // Clears both the store and the live value, so observers see null.
        SharePreFactory.remove(KEY_MEMBER)
        memberInfo.value = null
    }

    /** Reloads the member from the server, so changes made elsewhere show. */
    fun refreshMemberInfo() {
        if (!isLogin()) return
        NetRequestKt.enqueueWithFailureHandler(MyRetrofit.mirrorApi.getMemberInfoNotifyTimes(getUserId()),
            { saveMember(it.also { member -> if (member.token.isNullOrEmpty()) member.token = getUserId() }) }, null, null)
    }

    private fun saveMember(member: MemberInfoResponse) {
        SharePreFactory.putObject(KEY_MEMBER, member)
        LiveDataUtils.update(memberInfo, member)
    }

    /** Keeps the mirror's VIP state. */
    fun saveDeviceInfo(info: DeviceInfoResponse) {
        SharePreFactory.putObject(KEY_DEVICE, info)
    }

    fun showVipExpired(context: Context) {
        DialogBuilder.create(context).setTitle("M+会员已到期").setSubTitle("续费后可继续畅享会员课程")
            .setConfirmText("知道了").setDialogListener { dialog, _ -> dialog.dismiss() }.show()
    }

    /** Shares the app with a friend. */
    fun inviteFriend() {
        val context = AppContextHolder.appContext
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "和我一起用智能健身镜锻炼吧")
        // NEW_TASK is needed because this starts from the application context, not an activity.
        context.startActivity(Intent.createChooser(share, "邀请好友").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
