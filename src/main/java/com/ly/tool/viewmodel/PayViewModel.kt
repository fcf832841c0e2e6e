/*
 * Loads products and pays for one through the request helper, posting answers to LiveData that the
 * pay screen observes.
 */
package com.ly.tool.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ly.tool.base.BaseViewModel
import com.ly.tool.net.common.vo.ApiResponse
import com.ly.tool.net.common.vo.ProductVO
import com.ly.tool.util.CacheUtils

class PayViewModel(application: Application) : BaseViewModel(application) {
    val productsLiveData = MutableLiveData<List<ProductVO>>()
    val payLiveData = MutableLiveData<ApiResponse<Boolean>>()

    /**
     * A success with null data posts an empty list.
     */
    fun getProducts() = request({ it.getProducts() }) { if (it.success()) productsLiveData.value = it.data ?: emptyList() }

    /** On a paid answer the user's features are fetched again before the answer is posted. */
    fun pay(product: ProductVO) = request({ api ->
        val res = api.pay(product.id)
        val user = CacheUtils.getUserPassword()
        // The re-login refreshes stored features so that CacheUtils.canUse sees the purchase. A
        // failed login keeps the old features, and pay's answer is still posted.
        if (res.success() && res.data == true && user != null) {
            val login = api.login(user)
            if (login.success()) CacheUtils.setLogin(user, login.data ?: emptyList())
        }
        // If the login call throws, request treats the whole call as failed, shows the network
        // error and posts nothing.
        res
    }) { payLiveData.value = it }
}
