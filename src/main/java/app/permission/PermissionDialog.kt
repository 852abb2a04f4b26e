package app.permission

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.TextView

import com.sc.battery.ysdcws.R

/**
 * Type "0" is the device prompt and "1" the storage prompt. Any other value never shows.
 */
class PermissionDialog(context: Context, var type: String?) : Dialog(context) {

    private fun setText() {
        when (type) {
            "0" -> {
                findViewById<TextView>(R.id.ntst_ufhlh_pojig).text = "设备权限"
                findViewById<TextView>(R.id.vzceyd_fprvo_fycr).text = "用于识别设备，进行设备安全保障等功能"
            }
            "1" -> {
                findViewById<TextView>(R.id.ntst_ufhlh_pojig).text = "存储权限"
                findViewById<TextView>(R.id.vzceyd_fprvo_fycr).text = "用于缓存图片，存储相关必要信息"
            }
        }
    }

    override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = $type")
        when(type) {
            "1" -> {
                dismissedOne = true
            }
            "0" -> {
                dismissedZero = true
            }
        }
        super.dismiss()
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = $type")
        when(type) {
            "1" -> {
                // Once dismissed, this instance will not show again for that type. The flags are
                // per instance.
                if (!dismissedOne) {
                    super.show()
                    // Runs after super.show because the views exist only once onCreate has set the
                    // content view.
                    setText()
                }
            }
            "0" -> {
                if (!dismissedZero) {
                    super.show()
                    setText()
                }
            }
        }

    }
    var dismissedOne = false
    var dismissedZero = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cs_splash_dialog_permission)

        val window = window
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))//设置窗口外半透明
        window.setLayout(-1, -1)  // 设置窗体填充父布局
    }

    /**
     * Back finishes the owning activity instead of closing the dialog. Returning true consumes
     * every key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ownerActivity != null)
                ownerActivity!!.finish()
        }
        return true
    }
}
