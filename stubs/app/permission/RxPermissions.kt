// Stand-in for the runtime-permission request library (an RxJava wrapper that no registry serves):
// asks Android for the permissions through a headless fragment and emits one Permission each.
package app.permission

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import android.content.pm.PackageManager

class Permission(val name: String, val granted: Boolean)

class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Permission> {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val granted = Observable.fromIterable(permissions.filter { it !in missing }.map { Permission(it, true) })
        if (missing.isEmpty()) return granted
        val fragment = RequestFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "permission_request").commitNowAllowingStateLoss()
        fragment.ask(missing.toTypedArray())
        return granted.concatWith(fragment.results.take(missing.size.toLong()))
    }

    class RequestFragment : Fragment() {
        val results: PublishSubject<Permission> = PublishSubject.create()

        fun ask(permissions: Array<String>) = requestPermissions(permissions, 42)

        override fun onRequestPermissionsResult(code: Int, permissions: Array<out String>, grants: IntArray) {
            permissions.forEachIndexed { i, p -> results.onNext(Permission(p, grants[i] == PackageManager.PERMISSION_GRANTED)) }
        }
    }
}
