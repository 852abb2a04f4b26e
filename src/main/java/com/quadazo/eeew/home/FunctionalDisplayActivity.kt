/*
 * Shows a feature preview screen and then hands off to an image picker. initView reads the
 * "contentType" extra, picks a title, a subtitle and a Lottie animation for it from a fixed table
 * of asset folders, and binds two buttons. The back button just finishes the activity. The other
 * button runs AdHelper's storage-permission check, then AdHelper.loadFullAd, and only inside that
 * callback starts ChoosePictureActivity with the same contentType. intentType carries the type
 * from initView to that launch step, and the lifecycle callbacks pause, replay and cancel the
 * animation.
 */
package com.quadazo.eeew.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdHelper
import app.util.ClickBinder
import app.util.common.LayoutHelper
import app.util.ChannelUtils
import com.airbnb.lottie.LottieAnimationView
import com.androidx.utils.PlateMmkvUtils
import com.sc.battery.ysdcws.R
import com.quadazo.eeew.base.BaseActivity
import com.quadazo.eeew.feature.photo.picker.ChoosePictureActivity

class FunctionalDisplayActivity : BaseActivity() {
    private var presenter: ChannelUtils? = null
    /**
     * Feature code read from the launching intent. It stays 1 when no extra is present and is
     * forwarded unchanged to ChoosePictureActivity, so both screens work on the same type.
     */
    private var intentType: Int = 1

    /**
     * Runs only as the permission callback. The picker is started inside loadFullAd's completion
     * lambda, so navigation waits for the ad step. finish() takes this preview off the back stack,
     * so backing out of the picker does not return here.
     */
    private fun toEditType() {
        AdHelper.loadFullAd(this) {
            val intent = Intent(this, ChoosePictureActivity::class.java)
            intent.putExtra("contentType", intentType)
            // This path always sends false for isCameraToGallery; the receiving activity decides
            // what that flag changes.
            intent.putExtra("isCameraToGallery", false)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Suppresses the lint warning about an ignored return value on the permission call below.
     */
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The storage permission group, the flag and the request code are passed as literals.
        // toEditType is the callback, so the ad and the picker launch happen only through this
        // chain.
        AdHelper.checkAndRequestPermissions(
            this,
            true,
            AdHelper.STORAGE_PERMISSIONS,
            2
        ) { toEditType() }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancels the animation started in initView so it stops once the activity is torn down.
        findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).cancelAnimation()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused whenever the screen leaves the foreground.
        findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).pauseAnimation()
    }

    override fun onRestart() {
        super.onRestart()
        // Playback resumes only in onRestart, which runs after onStop, and Lottie's playAnimation
        // starts from the first frame. A pause that never reaches onStop leaves the animation
        // frozen, because onResume is not overridden.
        findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
    }

    /**
     * Every findViewById in this class expects its id in this layout. A missing id returns null,
     * and the chained call then throws.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_functional_display
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Writes true under "isFirst2" each time this screen is initialised, before the intent is
        // read.
        PlateMmkvUtils.set("isFirst2", true)
        LayoutHelper.bindLayout(this, findViewById<LinearLayout>(R.id.wrdfip_otmxmm_nelu))
        intent?.let {
            // A missing extra gives 1, which matches no branch below. In that case the title,
            // subtitle and animation keep whatever the layout defines, but both buttons are still
            // bound.
            intentType = intent.getIntExtra("contentType", 1)
            // Each branch sets the two texts, points Lottie at "<folder>/images" for bitmap
            // assets, loads "<folder>/data.json" and starts playback. The images folder is set
            // before setAnimation so the composition can find its images. For example, contentType
            // 12 loads display_lzp/data.json. Values 19 to 21, and any value outside 9 to 23, fall
            // through untouched.
            when (intentType) {
                9 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("希区柯克")
                    // Type 9 sets an empty subtitle, and so does type 22 below.
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_xqkk/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_xqkk/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                10 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("图片流动")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("让图片动起来，焕发自然活力")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_tpld/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_tpld/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                11 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("漫画脸")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("一键生成专属你的漫画神颜")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_mhl/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_mhl/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                12 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("老照片修复")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("无损修复高清画质，还原你记忆中的色彩")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_lzp/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_lzp/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                13 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("智能变美")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("智能匹配美颜数值，质感人像一键get")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_znbm/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_znbm/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                14 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("人像年龄变换")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("时光穿梭机，搭乘AI算法遇见不同时期的你")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_nlbh/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_nlbh/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                15 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("活照片")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("智能图片插帧功能，让你的图片“动”起来")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_hzp/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_hzp/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }


                // Types 16 to 18 follow the same pattern with their own asset folders.
                16 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("人像抠图")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("智能抠图，发丝级细节处理")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_rxkt/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_rxkt/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                17 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("人像融合")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("趣味玩法 秒变人脸")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_rxrh/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_rxrh/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                18 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("百变发型")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("百变造型，超多发型随心换！")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_bbfx/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_bbfx/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                22 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("人像特效")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_rxtx/images")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_rxtx/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }

                23 -> {
                    findViewById<TextView>(R.id.tzfqlve_rnopuy).setText("图片超分辨率")
                    findViewById<TextView>(R.id.kftioin_rkywkd).setText("无损放大优化，图片瞬间清晰")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setImageAssetsFolder("display_tpcfbl/images")
                    // Type 23 is the highest value handled and uses the display_tpcfbl folder.
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).setAnimation("display_tpcfbl/data.json")
                    findViewById<LottieAnimationView>(R.id.pmwualz_ntrj_ylrig).playAnimation()
                }
            }
            // Both click bindings sit after the when block and inside the let, so they are applied
            // for every contentType, matched or not.
            ClickBinder.bind(findViewById<ImageView>(R.id.dbndt_dballv_aaspth)) { finish() }
            // A tap starts the permission, ad and picker chain described in
            // checkAndRequestPermission and toEditType.
            ClickBinder.bind(findViewById<TextView>(R.id.golgs_afrkp_dfzzckm)) { checkAndRequestPermission() }
        }
    }

    /**
     * Left empty because all setup happens in initView.
     */
    override fun initData() {
    }
}
