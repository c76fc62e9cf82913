/*
 * Gives SetHLTingShowDialog a click listener that does nothing.
 */
package com.wx.callshow.hello.ui.ring

import com.wx.callshow.hello.dilog.SetHLTingShowDialog

class ShowPermissionFailListener : SetHLTingShowDialog.Linstener {
    override fun onClick() {
    }
}
