/*
 * Builds the "mine" tab. It pads the top bar for the status bar, then gives each settings row a
 * click handler through RxUtils.doubleClick. Most rows open another activity through
 * ActivityLauncher with no extras. The two agreement rows open a web page through WebHelper, and
 * several rows first record a Umeng analytics event. The local-video row first asks for storage
 * read and write permission when tapped, and opens the local video list only when both are
 * granted; otherwise it shows a warning dialog.
 */
package com.wx.callshow.hello.ui.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.widget.RelativeLayout

import com.umeng.analytics.MobclickAgent
import com.wx.callshow.hello.R
import com.wx.callshow.hello.dilog.PermissionHLWarningDialog
import com.wx.callshow.hello.phonecall.LocalVideoListHLActivity
import com.wx.callshow.hello.ui.base.BaseHLFragment
import com.wx.callshow.hello.ui.web.WebHelper
import com.wx.callshow.hello.util.RxUtils
import com.wx.callshow.hello.util.StatusBarUtil

import com.tbruyelle.rxpermissions2.RxPermissions
import launcher.core.internal.intents.ActivityLauncher

class CFMineHLFragment : BaseHLFragment() {

    val PROTECT = 2
    private var manufacturer: String? = null//手机厂商
    private var notificationEnabled: Boolean = false


    /**
     * Runs on every tap of the local-video row, so permission state is checked again each time
     * rather than remembered in a field.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // requestEachCombined merges both storage permissions into a single emission whose granted
        // flag is true only when every requested permission is granted, so a partial grant takes
        // the else branch.
        RxPermissions(this)
                .requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe { permission ->
                    if (permission.granted) {
                        ActivityLauncher.startActivity(
                                requireActivity(),
                                LocalVideoListHLActivity::class.java,
                                emptyArray()
                        )

                    } else {
                        // Shown for any refusal, whether the user denied once or chose not to be
                        // asked again, since the combined result is only split on granted.
                        PermissionHLWarningDialog(activity!!).show()
                    }
                }
    }
    /**
     * requireView throws if the fragment has no view yet, so this must run after the layout named
     * by setLayoutResId is inflated; each row id looked up below must exist in fragment_mine as a
     * RelativeLayout.
     */
    override fun initView() {


        // The status-bar padding is applied to rl_mine_top using the host activity, so the
        // fragment must already be attached here.
        StatusBarUtil.setPaddingSmart(activity!!, requireView().findViewById(R.id.rl_mine_top))

        requireView().findViewById<RelativeLayout>(R.id.rl_call_show).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ActivityLauncher.startActivity(
                            requireActivity(),
                            CFCallHistoryHLActivity::class.java,
                            emptyArray()
                    )
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_set_local).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    checkAndRequestPermission()
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_setting).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    ActivityLauncher.startActivity(
                            requireActivity(),
                            CFMineHLActivity::class.java,
                            emptyArray()
                    )
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_xy).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // The analytics event is sent before navigation; yhxy, ysxy, gywm, lxkf and
                    // yjfk are the keys these taps are counted under.
                    MobclickAgent.onEvent(context, "yhxy")
                    // The second argument is the key passed to WebHelper for the page and the
                    // third is the title string shown with it.
                    WebHelper.showWeb1(context, "user_agreement", "用户协议")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_ys).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(context, "ysxy")

                    WebHelper.showWeb1(context, "privacy_agreement", "隐私协议")
                }
            })
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_gywm).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    // These rows pass activity to MobclickAgent where the agreement rows pass
                    // context; while the fragment is attached, both refer to the same host.
                    MobclickAgent.onEvent(activity, "gywm")

                    ActivityLauncher.startActivity(
                            requireActivity(),
                            CFAboutUsHLActivity::class.java,
                            emptyArray()
                    )
                }
            })
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_lxkf_mine).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(activity, "lxkf")

                    ActivityLauncher.startActivity(
                            requireActivity(),
                            CFContactHLActivity::class.java,
                            emptyArray()
                    )
                }
            })
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_yjfk_mine).let {
            RxUtils.doubleClick(it, object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(activity, "yjfk")

                    ActivityLauncher.startActivity(
                            requireActivity(),
                            CFFeedbackHLActivity::class.java,
                            emptyArray()
                    )
                }
            })
        }


    }

    override fun initData() {


    }


    /**
     * The base class uses this id to inflate the view that initView later searches with
     * requireView.
     */
    override fun setLayoutResId(): Int = R.layout.fragment_mine

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
