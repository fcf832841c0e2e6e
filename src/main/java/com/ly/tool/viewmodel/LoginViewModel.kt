package com.ly.tool.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ly.tool.base.BaseViewModel
import com.ly.tool.bean.LoginSucceedEvent
import com.ly.tool.bean.UserFeature
import com.ly.tool.bean.UserPassword
import com.ly.tool.net.HttpUtils
import com.ly.tool.net.common.ServiceApiKotlin
import com.ly.tool.net.common.vo.ApiResponse
import com.ly.tool.util.CacheUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/** Account calls. A success stores the login in CacheUtils and posts LoginSucceedEvent. */
class LoginViewModel(application: Application) : BaseViewModel(application) {
    val deleteUserBySelfLiveData = MutableLiveData<ApiResponse<Any?>>()

    fun login(user: UserPassword) = request({ it.login(user) }) { if (it.success()) loggedIn(user, it.data) }

    fun register(user: UserPassword) = request({ it.register(user) }) { if (it.success()) loggedIn(user, it.data) }

    /** On success the user is logged out before the answer is posted. */
    fun deleteUserBySelf(password: String) {
        val user = UserPassword(CacheUtils.getUserName(), password)
        request({ it.deleteUserBySelf(user) }) {
            if (it.success()) CacheUtils.exitLogin()
            deleteUserBySelfLiveData.value = it
        }
    }

    private fun loggedIn(user: UserPassword, features: List<UserFeature>?) {
        CacheUtils.setLogin(user, features ?: emptyList())
        EventBus.getDefault().post(LoginSucceedEvent())
    }
}

/** Calls the backend on the main scope; loading while it runs; a failure's message goes to error. */
internal fun <T> BaseViewModel.request(
    call: suspend (ServiceApiKotlin) -> ApiResponse<T>,
    onAnswer: (ApiResponse<T>) -> Unit
) {
    loading.value = true
    viewModelScope.launch {
        val res = try {
            call(HttpUtils.getService(ServiceApiKotlin::class.java))
        } catch (e: Exception) {
            null
        }
        loading.value = false
        if (res == null || !res.success()) error.value = res?.msg ?: "网络异常，请稍后重试"
        if (res != null) onAnswer(res)
    }
}
