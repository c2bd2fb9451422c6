/*
 * Supplies a shared base for fragments that inflate a layout, attach a hidden network-error page
 * and create a typed view model. On Android, onCreateView runs first and builds the view and
 * viewModel. onViewCreated then calls initView, and onActivityCreated calls initData. The loading
 * dialog and the error page are shared state that subclasses toggle through the public helpers.
 */
package com.cylebex.jjmirror.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.NetworkUtils
import com.cylebex.jjmirror.R
import com.cylebex.supportlibrary.log.Log
import com.umeng.analytics.MobclickAgent
import unnamed.LoadingDialog
import unnamed.PostUtils
import unnamed.singleClick as clickWithDebounce

abstract class BaseFragment<T:BaseViewModel>: Fragment() {
    private var dialog: LoadingDialog? = null
    lateinit var viewModel:T
    /**
     * Set only in addErrorView during onCreateView, so calling showNetErrorIfOffline earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var errorView: View
    companion object{
        const val TAG = "BaseFragment";
    }
    protected abstract val layoutId: Int
    protected abstract fun initView(view: View)
    protected abstract fun initData()

    private fun addErrorView(container: ViewGroup){
        val errorPage = LayoutInflater.from(requireContext()).inflate(R.layout.view_net_error, container,false);
        errorView = errorPage
        val refreshBtn = errorView.findViewById<TextView>(R.id.tv_error_refresh)
        // Hides the page before onRetry, so a retry that is still offline can show it again
        // through showNetErrorIfOffline.
        refreshBtn.clickWithDebounce{
            errorView.visibility = View.GONE;
            onRetry()
        }
        errorView.visibility = View.GONE
        container.addView(errorView);
    }

    abstract fun createViewModel(): T

    open fun onRetry(){

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.verbose(TAG,"onActivityCreated")
        initData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The cast requires the layout root to be a ViewGroup, otherwise it throws
        // ClassCastException; the error page is appended as its last child.
        val view = inflater.inflate(layoutId, container, false) as ViewGroup
        addErrorView(view);
        Log.verbose(TAG,"onCreateView")
        // Assigned before the view is returned, so viewModel is ready when initView and initData
        // run.
        viewModel = createViewModel()
        return view
    }

    override fun onPause() {
        super.onPause()
        // Reports the runtime subclass name, so each subclass is tracked as its own page, matching
        // the onPageStart in onResume.
        MobclickAgent.onPageEnd(this::class.java.simpleName);
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.java.simpleName);
    }

    fun hideLoadingDialog(){
        PostUtils.runOnMain{
            try{
                if(null!=dialog){
                    if(dialog!!.isShowing){
                        dialog?.dismiss()
                        dialog = null
                    }
                }
            }catch (e: Exception){
                Log.debug(TAG,"hideLoadingDialog:error:"+e.message)
            }
        }
    }

    fun showLoadingDialog(){
        PostUtils.runOnMain{
            try{
                // Created lazily and reused; hideLoadingDialog drops the reference after a
                // dismiss, so the next show builds a new one.
                if(dialog==null){
                    dialog = LoadingDialog(context)
                }
                // Stops repeated calls from re-showing a dialog that is already visible.
                if(dialog!!.isShowing){
                    return@runOnMain
                }
                dialog!!.dismiss()
                dialog!!.show()
            }catch (e:Exception){
                e.printStackTrace()
                Log.debug(TAG,"error:"+e.message)
            }
        }
    }

    fun showNetErrorIfOffline(){
        // Only shows the page when there is no network type; this method never hides it.
        if(NetworkUtils.getNetworkType()==NetworkUtils.NetworkType.NETWORK_NO){
            errorView.visibility = View.VISIBLE
        }
    }
}
