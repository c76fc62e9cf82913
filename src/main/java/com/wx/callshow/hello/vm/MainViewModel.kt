/*
 * Holds the main repository and a private LiveData for mobile address data; the class declares no
 * methods of its own.
 */
package com.wx.callshow.hello.vm

import com.wx.callshow.hello.model.MobileAddressBean
import com.wx.callshow.hello.vm.base.BaseViewModel
import app.common.core.base.repository.MainRepository
import androidx.lifecycle.MutableLiveData

class MainViewModel(private val mainRepository: MainRepository) :
    BaseViewModel() {
  private val mobileInfoResult = MutableLiveData<MobileAddressBean>()

}
