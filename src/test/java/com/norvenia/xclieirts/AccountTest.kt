/*
 * Runs the account screens end to end under Robolectric against a stub server set up by
 * TestSupport. It covers registration, login, account deletion from settings, the pay screen,
 * ensureUse gating and the product feature text. Helpers fill the real activities' bindings and
 * tap their buttons. Asynchronous results are awaited by polling with TestSupport.idleUntil on
 * toasts or activity state.
 */
package com.norvenia.xclieirts

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ly.tool.activity.LoginActivity
import com.ly.tool.activity.PayActivity
import com.ly.tool.activity.RegisterActivity
import com.ly.tool.adapter.ProductAdapter
import com.ly.tool.bean.UserFeature
import com.ly.tool.constants.FeatureEnum
import com.ly.tool.constants.SysConfigEnum
import com.ly.tool.ext.ensureUse
import com.ly.tool.net.common.vo.ProductVO
import com.ly.tool.util.CacheUtils
import com.ly.tool.util.SpUtils
import com.norvenia.xclieirts.fragment.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.AccountStub

/**
 * Robolectric supplies the Android framework on the JVM, so the activities, dialogs and toasts run
 * without a device.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @Before
    fun setUp() {
        // Each test starts from the stub server that TestSupport prepares.
        TestSupport.server()
    }

    /**
     * A nanoTime suffix gives every test its own user, so accounts left in the stub by earlier
     * tests do not collide.
     */
    private fun newName() = "user" + System.nanoTime()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * Polls until the latest toast has the given text. The text doubles as the failure message.
     */
    private fun waitToast(text: String) = assertTrue(text, TestSupport.idleUntil { toast() == text })

    /**
     * Builds a fresh RegisterActivity through its full lifecycle, fills the form and taps
     * register. The activity is returned so callers can check whether it finished.
     */
    private fun register(name: String, pw: String, confirm: String, tick: Boolean): RegisterActivity {
        val act = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        with(act.getBinding()) {
            etUsername.setText(name)
            etPassword.setText(pw)
            etConfirmPassword.setText(confirm)
            cbProtocol.isChecked = tick
            tvRegister.performClick()
        }
        return act
    }

    private fun login(name: String, pw: String): LoginActivity {
        val act = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        act.getBinding().etUsername.setText(name)
        act.getBinding().etPassword.setText(pw)
        act.getBinding().tvLogin.performClick()
        return act
    }

    @Test
    fun registerThenLogIn() {
        val name = newName()
        register(name, "pw1", "pw1", false)
        // Without the protocol ticked, the toast is checked right away with no waiting, so this
        // check happens before any network call.
        assertEquals("请先阅读并同意用户协议和隐私政策", toast())
        val reg = register(name, "pw1", "pw1", true)
        // The activity closes only after the server accepts the registration.
        assertTrue(TestSupport.idleUntil { reg.isFinishing })
        assertEquals(name, CacheUtils.getUserName())
        // A newly registered user has no AI_TOOL feature.
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL))

        // Logging out first means the login below proves the stored password works.
        CacheUtils.exitLogin()
        val act = login(name, "pw1")
        assertTrue(TestSupport.idleUntil { act.isFinishing })
        assertEquals(name, CacheUtils.getUserName())
    }

    @Test
    fun wrongInputIsRefused() {
        val name = newName()
        TestSupport.login(name, "right")
        CacheUtils.exitLogin()

        // An empty password is refused locally with a toast.
        login(name, "")
        assertEquals("请输入用户名和密码", toast())
        val act = login(name, "wrong")
        waitToast("用户名或密码错误")
        assertFalse(act.isFinishing)
        assertFalse(CacheUtils.isLogin())

        // Mismatched passwords are refused before contacting the server. The name is new so only
        // the mismatch can cause the refusal.
        register(newName(), "a", "b", true)
        assertEquals("两次输入的密码不一致", toast())
        // Reuses the name registered above, so the server answers that the name is taken and the
        // screen stays open.
        val reg = register(name, "a", "a", true)
        waitToast("该用户名已被注册")
        assertFalse(reg.isFinishing)
        assertFalse(CacheUtils.isLogin())
    }

    @Test
    fun deleteAccountFromSettingsNeedsTheRightPassword() {
        val user = TestSupport.login(newName(), "pw")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SettingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.getBinding().llDeleteAccount.performClick()
        // Confirms the first prompt. The password dialog then appears asynchronously, which the
        // next line waits for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(TestSupport.idleUntil { ShadowAlertDialog.getLatestAlertDialog().findViewById<EditText>(android.R.id.edit) != null })
        val dialog: AlertDialog = ShadowAlertDialog.getLatestAlertDialog()
        val input = dialog.findViewById<EditText>(android.R.id.edit)

        input.setText("bad")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitToast("密码错误")
        assertTrue(CacheUtils.isLogin())
        // A wrong password keeps the user logged in and leaves the dialog open for another try.
        assertTrue(dialog.isShowing)

        input.setText("pw")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitToast("注销成功")
        assertFalse(CacheUtils.isLogin())
        assertFalse(dialog.isShowing)
        // After deletion the delete row is hidden while still keeping its space.
        assertEquals(View.INVISIBLE, fragment.getBinding().llDeleteAccount.visibility)
        // The stub's password table no longer holds the user, showing the account was removed on
        // the server side.
        assertFalse(AccountStub.PASSWORDS.containsKey(user.userName))
    }

    @Test
    fun payScreenListsProductsAndPayingAnswersUnpaid() {
        val name = TestSupport.login(newName()).userName
        val act = Robolectric.buildActivity(PayActivity::class.java).setup().get()
        val rv = act.getBinding().rvProduct
        // Waits for the adapter to hold every stub product and for at least two rows to be laid
        // out, so the row at position 1 exists.
        assertTrue(TestSupport.idleUntil { rv.adapter!!.itemCount == AccountStub.PRODUCTS.size && rv.childCount > 1 })
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 1 is expected to show the one-year product at 99.
        assertEquals("1年", row.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("99", row.findViewById<TextView>(R.id.tvMoney).text.toString())

        row.performClick()
        row.performClick() // again, before the refresh's layout pass
        act.getBinding().tvPay.performClick()
        waitToast("支付未完成，请重新支付")
        // The stub records the order as name:2 after the taps on the row at position 1.
        assertEquals("$name:2", AccountStub.ORDERS.last())
        assertFalse(act.isFinishing)
        // An unpaid order grants no feature, and the screen stays open.
        assertFalse(CacheUtils.canUse(FeatureEnum.AI_TOOL))
    }

    @Test
    fun ensureUseSendsToLoginOrPayAndRunsForPaidUser() {
        val app = RuntimeEnvironment.getApplication()
        var ran = 0
        // With no one logged in, ensureUse starts LoginActivity and does not run the block.
        app.ensureUse("F") { ran++ }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val user = TestSupport.login(newName())
        app.ensureUse("F") { ran++ }
        // A logged-in user without the feature is sent to PayActivity. ran stays 0 across both
        // calls.
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(0, ran)

        // Giving the user AI_TOOL lets the next ensureUse run the block.
        CacheUtils.setLogin(user, listOf(UserFeature(FeatureEnum.AI_TOOL.name, 0)))
        app.ensureUse("F") { ran++ }
        assertEquals(1, ran)
    }

    @Test
    fun ensureUseCountsFreeTrialsPerUserAndFunction() {
        val app = RuntimeEnvironment.getApplication()
        val name = TestSupport.login(newName()).userName
        // Allows one free use per user and function.
        CacheUtils.setConfig(mapOf(SysConfigEnum.FREE_TRIALS.keyName to "1"))
        var ran = 0
        app.ensureUse("F") { ran++ }
        assertEquals(1, ran)
        // The trial counter is stored under the user name plus the function key. Setting it to 1
        // marks the only free trial as used, so the next call goes to pay.
        SpUtils.put(name + "F", 1)
        app.ensureUse("F") { ran++ }
        assertEquals(1, ran)
        assertEquals(PayActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun productFeatureText() {
        fun text(feature: String) =
            ProductAdapter.getProductFeatureStr(Gson().fromJson("{productFeatures:[$feature]}", ProductVO::class.java))
        val amount = "limitAmount:true,amount:20,amountDesc:'次'"
        val expiry = "limitExpireTime:true,expireLength:3,expireUnit:'MONTH'"
        assertEquals("20次", text("{$amount}"))
        assertEquals("3个月", text("{$expiry}"))
        assertEquals("20次3个月", text("{$amount,$expiry}"))
        // A product with no limits at all shows as a permanent membership.
        assertEquals("永久会员", text("{}"))
    }
}
