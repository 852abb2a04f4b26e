/*
 * Handles each permission result from RxPermissionRequest. A grant runs the owner's callback, and
 * a denial shows PermissionDeniedDialog with the owner's activity and request code.
 */
package app.ads

import io.reactivex.functions.Consumer
import app.dialog.permission.PermissionDeniedDialog
import app.permission.Permission

class PermissionResultConsumer(private val owner: RxPermissionRequest) : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (permission.granted) {
            owner.callback?.invoke()
        } else {
            PermissionDeniedDialog(owner.activity, owner.requestCode).show()
        }
    }
}
