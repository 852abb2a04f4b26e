package com.account.module.login.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ads.AppConstants
import app.util.ConfigReader
import app.util.ToastUtils
import com.quadazo.eeew.pjsha.nncbjd.SmsLoginViewModel
import com.sc.battery.ysdcws.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Login by SMS: the code is sent to the phone, and logging in with it records is_login, which
 * AdHelper.ensureLoggedIn reads; the screen then closes.
 */
class LoginActivity : AppCompatActivity() {

    private val viewModel: SmsLoginViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.withdrawals_login)
        val phone = findViewById<EditText>(R.id.withdrawals_login_phone)
        val code = findViewById<EditText>(R.id.withdrawals_login_code)
        findViewById<TextView>(R.id.withdrawals_login_send).setOnClickListener {
            viewModel.getSMS(phone.text.toString().trim())
        }
        findViewById<TextView>(R.id.withdrawals_login_ok).setOnClickListener {
            viewModel.login(phone.text.toString().trim(), code.text.toString().trim())
        }
        viewModel.smsSent.observe(this) { ToastUtils.show(getString(R.string.withdrawals_sms_sent)) }
        viewModel.loginError.observe(this) { ToastUtils.show(it) }
        viewModel.loggedIn.observe(this) {
            ConfigReader.putBoolean(AppConstants.IS_LOGIN, true)
            finish()
        }
    }
}
