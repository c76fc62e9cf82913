// Stand-in for Anko's internal activity launcher: starts an activity with the given extras.
package launcher.core.internal.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object ActivityLauncher {
    @JvmStatic
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        // Parcelable or Bundle values, which Anko accepts, throw ClassCastException here.
        params.forEach { intent.putExtra(it.first, it.second as Serializable?) }
        context.startActivity(intent)
    }
}
