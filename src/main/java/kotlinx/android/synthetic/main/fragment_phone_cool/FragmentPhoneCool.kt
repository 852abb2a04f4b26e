// The views of layout fragment_phone_cool, as the kotlin-android-extensions plugin named them:
// one property for each id, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_phone_cool

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorrador.widget.NumberTextView
import com.sc.battery.ysdcws.R

val Activity.gbuo_jrdhm_pdeem: View get() = findViewById(R.id.gbuo_jrdhm_pdeem)
val Activity.mobnef_hdzmr_fvni: View get() = findViewById(R.id.mobnef_hdzmr_fvni)
val Activity.tgit_hzuel_tbmch: View get() = findViewById(R.id.tgit_hzuel_tbmch)
val Activity.rvkla_dwmqhlc_hllorp: NumberTextView get() = findViewById(R.id.rvkla_dwmqhlc_hllorp)
val Activity.iyrzbyu_sslugjp_vhdnj: TextView get() = findViewById(R.id.iyrzbyu_sslugjp_vhdnj)
val Activity.ifdmbax_umiy: LottieAnimationView get() = findViewById(R.id.ifdmbax_umiy)
val Activity.fsxbd_zjyfwy_dmiywem: ImageView get() = findViewById(R.id.fsxbd_zjyfwy_dmiywem)
