/*
 * Shows and edits the member's profile, filling the choice lists and the height and weight wheels
 * from the config and stored record that PersonalFileViewModel loads, then saving them back as a
 * UserBean. initView wires the five choice lists and the wheels, and initData fills them once the
 * view model has loaded. The save tap in initListener reads all of them back. Height and weight
 * sit on the wheels as offsets from MIN_HEIGHT and MIN_WEIGHT, so every read adds the minimum back
 * and every write subtracts it.
 */
package com.cylebex.jjmirror.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.netmodel.bean.PersonalFileInfoBean
import com.cylebex.jjmirror.netmodel.bean.UserBean
import com.cylebex.jjmirror.ui.adapter.UserInfoChooseDataAdapter
import com.cylebex.jjmirror.ui.adapter.UserInfoChooseDataListAdapter
import com.cylebex.jjmirror.ui.base.BaseActivity
import com.cylebex.jjmirror.ui.subpage.personalfile.PersonalFileActivity
import com.cylebex.jjmirror.ui.subpage.personalfile.PersonalFileViewModel
import com.cylebex.jjmirror.widget.CusNumberWheelView
import unnamed.ClickUtils
import unnamed.UserManager

/** The member's profile: gender, age, height, weight, level, body parts, favourite courses and goals. */
class UserInfoActivity : BaseActivity<PersonalFileViewModel>() {
    /**
     * start opens the screen with no extras; everything shown comes from the view model.
     */
    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, UserInfoActivity::class.java))

        /**
         * The base of the height and weight wheels: a wheel value of 0 stands for MIN_HEIGHT cm or
         * MIN_WEIGHT kg.
         */
        private const val MIN_HEIGHT = 140
        private const val MIN_WEIGHT = 30
    }

    override val layoutId = R.layout.activity_user_info

    /**
     * Gender and level hold one choice in a SingleChoiceAdapter; part, course type and target use
     * adapters that report their choices as checkedIdStr.
     */
    private val gender = SingleChoiceAdapter()
    private val level = SingleChoiceAdapter()
    private val part = UserInfoChooseDataAdapter()
    private val courseType = UserInfoChooseDataListAdapter()
    private val target = UserInfoChooseDataAdapter()
    /**
     * These getters look the wheel up on each access rather than caching it.
     */
    private val height get() = findViewById<CusNumberWheelView>(R.id.wv_height)
    private val weight get() = findViewById<CusNumberWheelView>(R.id.wv_weight)

    override fun createViewModel() = ViewModelProvider(this).get(PersonalFileViewModel::class.java)

    override fun initView() {
        findViewById<TextView>(R.id.top_title).text = "个人资料"
        findViewById<TextView>(R.id.tv_nick).text = UserManager.getMemberInfo()?.nickName
        // Each choice list gets a three-column grid.
        mapOf(R.id.rv_gender to gender, R.id.rv_level to level, R.id.rv_part to part, R.id.rv_course_type to courseType, R.id.rv_target to target)
            .forEach { (id, adapter) ->
                findViewById<RecyclerView>(id).also {
                    it.layoutManager = GridLayoutManager(this, 3)
                    it.adapter = adapter
                }
            }
        height.setRangeWithSuffix(MIN_HEIGHT, 220, 1, "cm")
        weight.setRangeWithSuffix(MIN_WEIGHT, 150, 1, "kg")
    }

    override fun initData() {
        // The callback fills the screen only when the config arrived; with no config it returns
        // and the lists stay empty.
        viewModel.loadData {
            val config = viewModel.configLiveData.value ?: return@loadData
            val record = viewModel.getPersonalInfo()
            // Gender and level are stored as numbers and are turned into strings so they can match
            // the string ids of the choices.
            check(gender, config.gender, record.gender?.toString())
            check(level, config.exercise_level, record.exercise_level?.toString())
            check(part, config.record_part, record.record_part)
            // Course-type names are joined by line breaks and the other lists' names by commas;
            // the record ids are always split on commas.
            check(courseType, config.record_course_type, record.record_course_type, "\n")
            check(target, config.exercise_target, record.exercise_target)
            findViewById<EditText>(R.id.et_age).setText(record.recordAge)
            // For example, a stored height of 175 puts the wheel at 35, and a weight of 70.5
            // becomes 70 by toInt and puts the wheel at 40.
            record.height?.let { height.value = it - MIN_HEIGHT }
            record.weight?.let { weight.value = it.toInt() - MIN_WEIGHT }
        }
    }

    /** Lists the choices and checks the ones the record holds, by their comma-joined ids. */
    private fun check(adapter: BaseQuickAdapter<PersonalFileInfoBean, *>, choices: List<PersonalFileInfoBean>?, ids: String?, separator: String = ",") {
        // The list is set before the check, so the adapter has its rows when it marks the chosen
        // ones.
        adapter.setList(choices)
        // Keeps the choices whose id appears in the comma-joined ids: ids "2,5" against choices
        // with ids 1 to 6 keeps ids 2 and 5, in the config's order.
        val chosen = choices.orEmpty().filter { it.id in ids.orEmpty().split(",") }
        val names = chosen.joinToString(separator) { it.name ?: "" }
        // Dispatches on the adapter's type; any adapter that is neither of the first two must be a
        // UserInfoChooseDataListAdapter, or the cast throws.
        when (adapter) {
            is SingleChoiceAdapter -> adapter.checked = chosen.firstOrNull()
            is UserInfoChooseDataAdapter -> adapter.setCheckedStr(names)
            else -> (adapter as UserInfoChooseDataListAdapter).setCheckedStr(names)
        }
    }

    /** A choice of one, such as the gender or the level: tapping one unchecks the other. */
    private class SingleChoiceAdapter : BaseQuickAdapter<PersonalFileInfoBean, BaseViewHolder>(R.layout.item_choose_adapter_date_view) {
        /**
         * The item whose row is drawn checked; setting it redraws every row, so the previous
         * choice unchecks.
         */
        var checked: PersonalFileInfoBean? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun convert(holder: BaseViewHolder, item: PersonalFileInfoBean) {
            holder.getView<AppCompatCheckedTextView>(R.id.text_view).apply {
                text = item.name
                // A row is checked when its item is == the checked one, and its text turns white
                // when checked and black85 otherwise.
                isChecked = item == checked
                setTextColor(ContextCompat.getColor(context, if (isChecked) R.color.white else R.color.black85))
                // A tap makes this row the choice, and the setter redraws the list.
                setOnClickListener { checked = item }
            }
        }
    }

    override fun initListener() {
        ClickUtils.setOnSingleClick(findViewById<ImageView>(R.id.top_back)) { finish() }
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_personal_file)) {
            startActivity(Intent(this, PersonalFileActivity::class.java))
        }
        // Builds the record from what the screen shows now. An unchecked or non-numeric gender or
        // level id becomes null, and the wheels are turned back into units, for example wheel 35
        // into 175 cm.
        ClickUtils.setOnSingleClick(findViewById<TextView>(R.id.tv_save)) {
            val record = UserBean(
                gender = gender.checked?.id?.toIntOrNull(),
                recordAge = findViewById<EditText>(R.id.et_age).text.toString(),
                height = MIN_HEIGHT + height.value,
                weight = (MIN_WEIGHT + weight.value).toFloat(),
                exercise_level = level.checked?.id?.toIntOrNull(),
                record_part = part.checkedIdStr,
                record_course_type = courseType.checkedIdStr,
                exercise_target = target.checkedIdStr
            )
            // saveRecord runs the toast callback.
            viewModel.saveRecord(record) { ToastUtils.showShort("已保存") }
        }
    }
}
