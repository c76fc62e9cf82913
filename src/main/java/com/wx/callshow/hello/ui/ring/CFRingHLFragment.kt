package com.wx.callshow.hello.ui.ring

import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.common.base.ext.util.setOnClick
import com.wx.callshow.hello.R
import com.wx.callshow.hello.model.RmSearchBean
import com.wx.callshow.hello.net.ApiService
import com.wx.callshow.hello.net.CoomonRetrofitClient
import kotlinx.coroutines.launch
import java.util.UUID

class CFRingHLFragment : Fragment() {
    
    private fun getRmssList() {
        lifecycleScope.launch {
            try {
                val param1 = HashMap<String, Any>()
                param1["a"] = "YOUR_APP_ID"
                // Request token: a random UUID with its dashes removed, which gives 32 hex
                // characters per call.
                param1["tc"] = UUID.randomUUID().toString().replace("-", "")
                val mm: ApiService = CoomonRetrofitClient(4).service
                val rmss: RmSearchBean = mm.getRmSearchList(param1)
                // Clear the old chips before rebuilding so repeated loads don't stack duplicates.
                requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).removeAllViews()
                // A null data list throws here and lands in the catch below, so no chips are
                // added.
                for (position in 0 until rmss.data!!.size) {
                    // 热搜词条目布局
                    val inflate = LayoutInflater.from(requireActivity()).inflate(2131427415, null, false)
                    val textView = inflate.findViewById<TextView>(2131231472)
                    textView.text = rmss.data!![position]
                    requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).addView(inflate)
                    textView.setOnClick {
                        // Tapping the "展开" chip appends a copy of every entry before the first
                        // "展开". Entries after it are never appended.
                        if (rmss.data!![position] == "展开") {
                            for (dataOne in rmss.data!!) {
                                if (dataOne == "展开") {
                                    // Stop at the first marker so the marker itself isn't copied.
                                    break
                                }
                                val inflates = LayoutInflater.from(requireActivity())
                                    .inflate(R.layout.home_jishenyiqu_item, null, false)
                                val textViews = inflates.findViewById<TextView>(R.id.tv_ysy)
                                textViews.text = dataOne
                                requireView().findViewById<FlowLayout>(R.id.fl_jishenyiqu).addView(inflates)
                                textViews.setOnClick {
                                    // Tapping a chip fills the search box with that word and runs
                                    // the search.
                                    tvSearch.setText(dataOne)
                                    lifecycleScope.launch {
                                        getSearch(dataOne)
                                    }
                                }
                            }
                        } else {
                            tvSearch.setText(rmss.data!![position])
                            lifecycleScope.launch {
                                getSearch(rmss.data!![position])
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Network, parsing and view-lookup failures all end up here.
                toException(e)
            }
        }
    }
}
