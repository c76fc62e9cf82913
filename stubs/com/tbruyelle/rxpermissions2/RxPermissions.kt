// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions: asks the system through the host activity's ActivityResultRegistry.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicInteger

class RxPermissions private constructor(private val host: () -> FragmentActivity) {
    constructor(activity: FragmentActivity) : this({ activity })
    constructor(fragment: Fragment) : this({ fragment.requireActivity() })

    /**
     * The combined result carries only the joined names and whether all were granted.
     * RxPermissions' own combined Permission also reports whether any of the permissions should
     * show a rationale.
     */
    fun requestEachCombined(vararg permissions: String): Observable<Permission> =
        request(permissions).map { list ->
            Permission(list.joinToString(", ") { it.name }, list.all { it.granted })
        }

    // Emits once, with one result per permission, after the system has answered for those not yet granted.
    private fun request(permissions: Array<out String>): Observable<List<Permission>> = Observable.create { emitter ->
        val activity = host()
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            emitter.onNext(permissions.map { Permission(it, true) })
            emitter.onComplete()
            return@create
        }
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "rxpermissions_" + counter.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            emitter.onNext(permissions.map { Permission(it, it !in missing || result[it] == true) })
            emitter.onComplete()
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        private val counter = AtomicInteger()
    }
}
