package app.dialog.permission

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui.dialog.PermissionTipDialog
import com.sc.battery.ysdcws.R

/**
 * Shown when the user refuses a permission: the tip dialog's layout, saying the function needs it,
 * with a button that opens the app's settings page.
 */
class PermissionDeniedDialog(private val activity: FragmentActivity, private val requestCode: Int) :
    PermissionTipDialog(activity, requestCode) {

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.csei_obswlmy_nikepko).apply {
            text = "去设置"
            setOnClickListener {
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
                dismiss()
            }
        }
    }
}
