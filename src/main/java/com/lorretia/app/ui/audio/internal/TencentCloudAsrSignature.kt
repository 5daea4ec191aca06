/*
 * Builds a signed WebSocket URL for a real-time speech-recognition session. generateUrl first
 * validates the expiry window. It then puts the request parameters in a TreeMap so they come out
 * in key order, joins them unencoded as key=value pairs, and signs host + path + '?' + that string
 * with HMAC-SHA1 through hmacSha1. The Base64 signature is URL-encoded and appended to the same
 * parameter string, which follows the base address returned by asrSocketUrl; the signed host and
 * path do not appear in the returned URL.
 */
package com.lorretia.app.ui.audio.internal

import com.lorretia.app.ui.audio.asr.asrSocketUrl
import java.net.URLEncoder
import java.util.Base64
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * 腾讯云实时语音识别（ASR WebSocket v2）的签名与 URL 生成工具。
 *
 * 签名流程（摘要）：
 * 1. signature_params = 参数按字典序以 key=value 用 & 拼接（可空参数为空时不加入）
 * 2. signature_origin = host + path + '?' + signature_params （不编码）
 * 3. signature = Base64( HMAC-SHA1( secret_key, signature_origin ) )
 * 4. 最终 URL = "wss://" + host + path + '?' + signature_params + '&signature=' + urlencode(signature)
 */
object TencentCloudAsrSignature {
    /**
     * Nullable parameters are left out of both the signed string and the URL when null, and
     * hotwordList is also left out when blank.
     */
    fun generateUrl(
        serverTimestampSec: Int,
        appId: String,
        secretId: String,
        secretKey: String,
        voiceId: String,
        // 签名有效期（秒）
        expiredSec: Long = 60,
        needVad: Int = 1,
        voiceFormat: Int = 1,
        engineModelType: String = "16k_zh",
        // 是否开启说话人分离
        speakerDiarization: Int = 1,
        wordInfo: Int? = 1,
        maxSpeakTimeMs: Int? = 20000,
        hotwordList: String? = null,
    ): String {
        val host = "asr.cloud.tencent.com"
        // appId sits in the path, so it is part of the signed string.
        val path = "/asr/v2/$appId"

        if (expiredSec <= 0) throw IllegalArgumentException("expiredSec \u5fc5\u987b\u5927\u4e8e 0 \u79d2")
        // The limit is 90 days in seconds, 7776000, and that value itself is rejected.
        if (expiredSec >= 90 * 24 * 60 * 60) throw IllegalArgumentException("expiredSec \u5fc5\u987b\u5c0f\u4e8e 90 \u5929\uff087776000 \u79d2\uff09")
        // For example, timestamp 1000 with the default 60 gives expired 1060.
        val expiredAt: Int = serverTimestampSec + expiredSec.toInt()
        if (expiredAt <= serverTimestampSec) throw IllegalArgumentException("expired \u5fc5\u987b\u5927\u4e8e timestamp")

        // 以 expired / 1000 作为 nonce
        val nonce = (expiredAt / 1000)

        // 构造参数（字典序）
        val params = TreeMap<String, String>()
        params["secretid"] = secretId
        params["timestamp"] = serverTimestampSec.toString()
        params["expired"] = expiredAt.toString()
        params["nonce"] = nonce.toString()
        params["voice_id"] = voiceId
        params["needvad"] = needVad.toString()
        params["voice_format"] = voiceFormat.toString()
        params["engine_model_type"] = engineModelType
        params["speaker_diarization"] = speakerDiarization.toString()
        wordInfo?.let {
            params["word_info"] = it.toString()
        }
        maxSpeakTimeMs?.let {
            params["max_speak_time"] = it.toString()
        }
        hotwordList?.let {
            if (hotwordList.isNotBlank()) {
                params["hotword_list"] = it
            }
        }
        // Values are joined without URL encoding, and the same string feeds both the signature and
        // the final URL, so both must stay in step. With the defaults the order is
        // engine_model_type, expired, max_speak_time, needvad, nonce, secretid,
        // speaker_diarization, timestamp, voice_format, voice_id, word_info.
        val signatureParams = params.entries.joinToString("&") { "${it.key}=${it.value}" }

        val signatureOrigin = host + path + "?" + signatureParams
        val digest = hmacSha1(signatureOrigin, secretKey)
        val signatureB64 = Base64.getEncoder().encodeToString(digest)
        // Base64 output can contain +, / and =, which must be percent-encoded to survive as a
        // query value.
        val signatureEnc = URLEncoder.encode(signatureB64, "UTF-8")

        val finalUrl =
            "${asrSocketUrl("asr/tencent")}?$signatureParams&signature=$signatureEnc"
        return finalUrl
    }

    /**
     * Encodes key and data as UTF-8 and returns the raw 20-byte digest, which the caller
     * Base64-encodes.
     */
    private fun hmacSha1(data: String, key: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA1")
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA1")
        mac.init(secretKey)
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }
}
