// The views of layout cs_dialog_delete_user, as the kotlin-android-extensions plugin named them:
// one property for each id, looked up with findViewById.
package kotlinx.android.synthetic.main.cs_dialog_delete_user

import android.app.Dialog
import android.widget.FrameLayout
import android.widget.TextView
import com.sc.battery.ysdcws.R

val Dialog.nxlzirg_eain: FrameLayout get() = findViewById(R.id.nxlzirg_eain)
val Dialog.zbilk_clnpcki_htqdlr: TextView get() = findViewById(R.id.zbilk_clnpcki_htqdlr)
val Dialog.zcbqtvp_discib_mcwnby: TextView get() = findViewById(R.id.zcbqtvp_discib_mcwnby)
val Dialog.pduxwo_zwmdei_zuom: TextView get() = findViewById(R.id.pduxwo_zwmdei_zuom)
