package com.cylebex.jjmirror.ui.subpage.personalfile

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.cylebex.jjmirror.R
import com.cylebex.jjmirror.ui.base.BaseFragment
import unnamed.ClickUtils

/** The member's training goal, one of the goals the server offers. */
class PersonalWantChangeFragment : BaseFragment<PersonalFileViewModel>() {
    override val layoutId = R.layout.fragment_personal_want

    /** Shares the file of the screen that hosts it. */
    override fun createViewModel() = ViewModelProvider(requireActivity()).get(PersonalFileViewModel::class.java)

    override fun initView(view: View) {
        val adapter = PersonalWantAdapter(this, R.layout.item_personal_want)
        view.findViewById<RecyclerView>(R.id.rv_want).apply {
            // Goals are laid out three to a row.
            layoutManager = GridLayoutManager(requireContext(), 3)
            this.adapter = adapter
        }
        // The record comes after the choices; the member's goal is the one chosen.
        viewModel.personalLiveData.observe(viewLifecycleOwner) { record ->
            val goals = viewModel.configLiveData.value?.exercise_target.orEmpty()
            // The record may hold comma-joined ids, and only the first counts. For example, "3,5"
            // selects goal "3". A null target selects none.
            goals.forEach { it.isSelect = it.id == record.exercise_target?.split(",")?.first() }
            adapter.setList(goals)
        }
        ClickUtils.setOnSingleClick(view.findViewById<TextView>(R.id.tv_save)) {
            // With nothing selected, a prompt is shown and nothing is saved.
            val goal = adapter.data.firstOrNull { it.isSelect } ?: return@setOnSingleClick ToastUtils.showShort("请选择训练目标")
            // An id that is not a whole number is sent as null.
            viewModel.saveWant(goal.id?.toIntOrNull()) { ToastUtils.showShort("已保存") }
        }
    }

    override fun initData() {}
}
