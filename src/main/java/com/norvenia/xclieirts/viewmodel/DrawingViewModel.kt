/*
 * Runs a picture request against the image service on the IO dispatcher. draw posts the request as
 * JSON and reads the task data through json. It then fetches each result by index into files under
 * filesDir/drawing and builds one DrawBean per picture. accessAIImage saves the list to favourites
 * and posts it, or posts the error text. Results are discarded if the scope was cancelled
 * meanwhile.
 */
package com.norvenia.xclieirts.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ly.tool.net.HttpUtils
import com.norvenia.xclieirts.bean.DrawBean
import com.norvenia.xclieirts.database.FavoriteCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Draws pictures with the image service: POST /image/v1/task takes the request and answers a
 * task_id and request_id; GET /image/v1/result?task_id=&index= answers each picture.
 */
class DrawingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Posted from the IO thread, so observers receive the value on the main thread after
     * postValue.
     */
    val aiEvent = MutableLiveData<List<DrawBean>?>()
    /**
     * Carries the exception message, or its toString when the message is null.
     */
    val aiErrorEvent = MutableLiveData<String>()

    /**
     * The long read timeout covers result fetches that wait while the picture is produced.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    fun accessAIImage(bean: DrawBean) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val list = draw(bean)
                // The page gave up meanwhile: keep nothing.
                if (!isActive) {
                    list.forEach { File(it.imagePath).delete() }
                    return@launch
                }
                // Favourites are written before the page is told, so a page reading favourites on
                // the event already sees the new pictures.
                FavoriteCache.addFavorite(list)
                aiEvent.postValue(list)
            } catch (e: Exception) {
                aiErrorEvent.postValue(e.message ?: e.toString())
            }
        }
    }

    private fun draw(bean: DrawBean): List<DrawBean> {
        // Both the task and result endpoints sit under this prefix.
        val base = HttpUtils.serverUrl(IMAGE_URL) + "/image/v1"
        val request = JsonObject().apply {
            addProperty("prompt", bean.prompt)
            addProperty("negative_prompt", bean.negativePrompt)
            addProperty("style", bean.style)
            addProperty("width", bean.width)
            addProperty("height", bean.height)
            addProperty("num", bean.num)
            addProperty("strength", bean.strength)
            addProperty("type", bean.interfaceType)
            val ref = bean.imageRefPath
            if (!ref.isNullOrEmpty()) {
                // A reference picture is sent inline as one-line Base64 of the whole file. A
                // missing file throws, and the error is posted.
                addProperty("image", Base64.encodeToString(File(ref).readBytes(), Base64.NO_WRAP))
            }
        }
        val post = Request.Builder().url("$base/task")
            .post(request.toString().toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        // json throws on a non-200 code or unparsable body, so the fields below are read only from
        // a successful answer.
        val task = client.newCall(post).execute().use { json(it) }
        val taskId = task.get("task_id").asString
        val requestId = task.get("request_id").asString
        // Size and count come from the service's answer, not from bean, so they reflect what the
        // service actually produced.
        val width = task.get("width").asInt
        val height = task.get("height").asInt
        // mkdirs returns false when the folder exists, so its result is ignored here.
        val dir = File(getApplication<Application>().filesDir, "drawing").apply { mkdirs() }
        // Pictures are fetched one by one in index order. The first failure throws, and the
        // remaining indexes are not fetched.
        return (0 until task.get("num").asInt).map { i ->
            val url = "$base/result?task_id=$taskId&index=$i"
            val bytes = client.newCall(Request.Builder().url(url).build()).execute().use {
                // Called only for its throw: on a failed status, json always raises the service's
                // message or the HTTP code.
                if (!it.isSuccessful) json(it)
                it.body!!.bytes()
            }
            // Names combine requestId and index, for example requestId r with index 1 gives
            // r_1.png, so a later request does not overwrite these files.
            val file = File(dir, "${requestId}_$i.png")
            file.writeBytes(bytes)
            bean.result(width, height, file.absolutePath, url, requestId)
        }
    }

    /** The answer's data; the service's message as an IOException when it refused. */
    private fun json(response: Response): JsonObject {
        // string() reads and consumes the body, so the response can be read only once.
        val body = response.body?.string().orEmpty()
        val obj = try {
            JsonParser.parseString(body).asJsonObject
        } catch (e: Exception) {
            // A non-JSON body, such as an HTML error page, becomes a plain HTTP status error.
            throw IOException("HTTP ${response.code}")
        }
        // Success needs both a 2xx status and code 200 in the body. The service's msg is preferred
        // as the error text.
        if (!response.isSuccessful || obj.get("code")?.asInt != 200) {
            throw IOException(obj.get("msg")?.asString ?: "HTTP ${response.code}")
        }
        // Returns the data object. If the answer has none, this returns null and the caller's get
        // fails.
        return obj.getAsJsonObject("data")
    }

    companion object {
        const val IMAGE_URL = "https://image-api.aidraw-cloud.com"
    }
}
