// The views of layout dialog_answer_rules, as the kotlin-android-extensions plugin named them:
// one property for each id, looked up with findViewById.
package kotlinx.android.synthetic.main.dialog_answer_rules

import android.app.Dialog
import android.widget.TextView
import com.sc.battery.ysdcws.R

val Dialog.pduxwo_zwmdei_zuom: TextView get() = findViewById(R.id.pduxwo_zwmdei_zuom)
val Dialog.civwuaz_gstha: TextView get() = findViewById(R.id.civwuaz_gstha)
