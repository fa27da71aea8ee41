package app.ui.actions

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import permission.FollowUpRunnable

class PermissionInsetsListener(
    private val host: BaseActivity<*>
) : androidx.core.view.OnApplyWindowInsetsListener,
    androidx.activity.result.ActivityResultCallback<Map<String, Boolean>> {
    override fun onApplyWindowInsets(
        v: android.view.View,
        insets: androidx.core.view.WindowInsetsCompat
    ): androidx.core.view.WindowInsetsCompat {
        val systemBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
        val navigationBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.navigationBars())

        // Only a nonzero navigation bar inset launches DelayedViewModelTask, once per insets
        // dispatch.
        if (navigationBars.bottom > 0) {
            host.lifecycleScope.launch(Dispatchers.IO) {
                delayedViewModelTask(host)
            }
        }

        // Padding is zeroed and insets consumed, so child views get none.
        v.setPadding(0, 0, 0, 0)
        return androidx.core.view.WindowInsetsCompat.CONSUMED
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        val grantedPermissions = result.filter { it.value }
        val deniedPermissions = result.filter { !it.value }

        // An empty result also counts as all granted.
        if (result.size == grantedPermissions.size) {
            host.onPermissionsGranted()
        } else {
            host.onPermissionsResult(deniedPermissions.keys.toTypedArray())
        }

        // Runs 300 ms later on the main thread, whatever the outcome.
        Handler(Looper.getMainLooper()).postDelayed(FollowUpRunnable(host), 300)
    }
}
