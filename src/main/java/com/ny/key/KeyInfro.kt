/*
 * Fetches account key entries for an app source on a background thread and hands each entry to a
 * callback according to its type. getAcccount posts a JSON body with OkHttp and reads the
 * response's data field. It passes that field through KeyData.read, parses the result as a JSON
 * array, and dispatches each element on its atype value. Any exception, such as a missing field,
 * ends processing and is reported through error().
 */
package com.ny.key

import android.util.Log
import app.util.crypto.KeyData
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

object KeyInfro {
    /**
     * Returns at once. Every callback, including error(), runs on the new worker thread, so UI
     * code must switch threads itself.
     */
    @JvmStatic
    fun getAcccount(appSource:String,isDebug:Boolean,theme:String?="acme",callBack: AccountCallBack?=null){
        //请求开始
                Thread {
                    try {
                        val url =
                        if(isDebug)"https://t-api."+theme+".example/account/acc/as" else System.getProperty("key.baseUrl", "https://api."+theme+".example/")+"account/acc/as"
                        val jsonObject = JSONObject()
                        jsonObject.put("appSource",appSource)

                        // 请求的内容
                        val JSON =
                            "application/json; charset=utf-8".toMediaTypeOrNull()
                        val client =
                            OkHttpClient()
                        val requestBuilder =
                            Request.Builder()
                                .addHeader("Content-Type", "application/json").url(url)
                        val body: RequestBody =
                            RequestBody.create(JSON, jsonObject.toString())
                        //创建/Post请求
                        val request =
                            requestBuilder.post(body).build()
                        val response = client.newCall(request).execute()
                        // Any status other than 200 ends silently, with neither a key callback nor
                        // error().
                        if (response.code == 200) {
                            val ss = response.body!!.string()
                            val jsonObject1: JSONObject = JSONObject(ss)
                            val dataValu = jsonObject1.getString("data")
                           //解析响应数据
                            val accountInfro =
                                KeyData.read(dataValu)
                            val jsonArray = JSONArray(accountInfro)
                            // Entries already dispatched stay delivered if a later one throws.
                            // Unrecognised atype values are skipped.
                            for (i in 0..jsonArray.length()-1){
                                val obj=jsonArray.getJSONObject(i)
                               when(obj.getString("atype")){
                                   "3"->{
                                       callBack?.callshowInfro(obj.getString("appKey"))
                                   }
                                   "4"->{
                                       callBack?.jishuInfro(obj.getString("appKey"))
                                   }
                                   "2" -> {
                                       callBack?.baiduInfro(obj.getString("ak"),obj.getString("sk"))
                                   }
                                   "1" -> {
                                       callBack?.zijieInfro(obj.getString("ak"),obj.getString("sk"))
                                   }
                               }
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("dst:","request error "+e.message)
                        callBack?.error()
                    }
                }.start()
    }
}
