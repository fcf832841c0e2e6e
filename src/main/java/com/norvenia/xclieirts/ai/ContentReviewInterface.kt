/*
 * Sends a text as a JSON body, or a picture as raw bytes, by POST to the backend's review path,
 * using one shared OkHttp client. The call runs asynchronously on OkHttp's threads. Each outcome,
 * including a missing file, is posted through a main-looper Handler, so the listener is only
 * called on the main thread. The JSON code in the answer decides success; the HTTP status is not
 * consulted.
 */
package com.norvenia.xclieirts.ai

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ly.tool.net.HttpUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException

/**
 * The content review service: a text or a picture goes to serverUrl(...)/review/text|image, the
 * answer's conclusion reaches onSucceed, a failure onError(code, message).
 */
object ContentReviewInterface {
    private val http = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun textCensor(context: Context?, text: String, listener: AiInterface.ListenerInterface) {
        val body = JSONObject().put("text", text).toString()
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        review("text", body, listener)
    }

    fun imgCensor(context: Context?, path: String?, listener: AiInterface.ListenerInterface) {
        val file = path?.let { File(it) }
        // A null path, a missing file and a directory all fail here with code -1, before any
        // request is made.
        if (file == null || !file.isFile) {
            main.post { listener.onError(-1, "图片不存在，请重新选择") }
            return
        }
        review("image", file.asRequestBody("application/octet-stream".toMediaType()), listener)
    }

    private fun review(kind: String, body: RequestBody, listener: AiInterface.ListenerInterface) {
        val request = Request.Builder()
            .url(HttpUtils.serverUrl(HttpUtils.BACKEND_URL) + "/review/" + kind).post(body).build()
        http.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { listener.onError(-1, "内容审核失败，请检查网络") }
            }

            override fun onResponse(call: Call, response: Response) {
                // response.use closes the response even when reading fails. A missing body, or
                // text that is not JSON, leaves json null.
                val json = try {
                    JSONObject(response.use { it.body!!.string() })
                } catch (e: Exception) {
                    null
                }
                // Example: {"code":0,"conclusion":"x"} calls onSucceed("x"), and
                // {"code":3,"message":"m"} calls onError(3, "m"). An unparsed answer gives code -1
                // and the fallback text. Parsed JSON without a message passes an empty string.
                // code can be 0 only when json parsed, so json!! below does not throw.
                val code = json?.optInt("code", -1) ?: -1
                main.post {
                    if (code == 0) listener.onSucceed(json!!.optString("conclusion"))
                    else listener.onError(code, json?.optString("message") ?: "内容审核失败")
                }
            }
        })
    }
}
