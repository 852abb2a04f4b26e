/*
 * Confirm handler for PermissionTipDialog. Only after the user confirms are the permissions
 * requested through RxPermissions. Each result goes to PermissionResultConsumer, which reads this
 * object's callback, activity and request code.
 */
package app.ads

import androidx.fragment.app.FragmentActivity
import app.permission.RxPermissions
import app.ui.dialog.PermissionTipDialog

class RxPermissionRequest(
    val activity: FragmentActivity,
    val permissions: Array<String>,
    val callback: (() -> Unit)?,
    val requestCode: Int
) : PermissionTipDialog.ActionCallback {

    override fun onConfirm() {
        RxPermissions(activity).apply {
            request(*permissions)
                .subscribe(PermissionResultConsumer(this@RxPermissionRequest))
        }
    }
}
