/*
 * Builds share links and hands recordings, summaries, files, bitmaps and text to other apps,
 * either through the system share sheet or through the WeChat open SDK. The link builders join
 * key=value pairs with '&', Base64-encode the UTF-8 bytes and append the token straight to the
 * global shareUrl prefix, so whatever reads these links must decode the same format. File and
 * bitmap sharing turn a cached file into a content URI through FileProvider, using the authority
 * '<packageName>.fileprovider', and grant read access to the receiving app. WeChat sharing wraps a
 * media object in a WXMediaMessage and sends a SendMessageToWX.Req through the IWXAPI taken from
 * App.instance. Several failures end in a Toasty message or a log line instead of reaching the
 * caller.
 */
package com.lorretia.app.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.lorretia.app.App
import com.lorretia.app.R
import com.lorretia.app.copyTextToClipboard
import com.lorretia.app.shareUrl
import com.lorretia.app.view.DownloadDialog
import com.lorretia.app.view.Toasty
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.charset.StandardCharsets
import java.util.Locale

/**
 * Holds no state of its own; shareUrl and App.instance are read at each call.
 */
object ShareUtils {
    /**
     * Appends 'p=' and the code to shareUrl with no separator or encoding; for the code 'abc' the
     * result is shareUrl followed by 'p=abc'.
     */
    fun buildShareLinkUrl(shortCode: String): String =
        "${shareUrl}p=$shortCode"

    fun copyShareLinkURL(
        context: Context,
        shareBaseUrl: String,
        shareName: String?
    ) {
        // A null shareName leaves the corner brackets empty. The newline puts the link on its own
        // line, so name '周会' and base 'U' give '这是「周会」的会议纪要，点击可查看。' followed by a line containing
        // 'U'.
        var shareText = "这是「${shareName ?: ""}」的会议纪要，点击可查看。\n"
        shareText += shareBaseUrl

        copyTextToClipboard(context, shareText)

        // Shown after every call, since no result from copyTextToClipboard is checked.
        Toasty.show("已复制~")
    }

    fun downloadAndShareFile(cxt: Context, recordingUrl: String, fileName: String) {
        // The dialog is shown before the download starts and is dismissed first in the callback on
        // both outcomes, so it is closed before the share sheet or the error toast appears.
        val progress = DownloadDialog(cxt)
        progress.show()

        DownloadUtils.downloadFileToCache(cxt, recordingUrl, fileName) { success, path, _ ->
            progress.dismiss()
            if (success) {
                // The cached path goes to the String overload of shareFile with an empty chooser
                // title; the callback's third argument is ignored.
                shareFile(cxt, path, "")
            } else {
                Toasty.show("下载失败")
            }
        }
    }

    /**
     * Booleans become 1 or 0, and the fixed tail adds type=origin and version=1.
     */
    fun generateZxShareUrl(
        recordingNo: String,
        showOriginText: Boolean,
        download: Boolean,
        timestamp: Long
    ): String {
        // The fields always appear in this order. For example:
        // recordingNo=R1&showOriginText=1&download=0&timestamp=1700&type=origin&version=1.
        val jsonString = "recordingNo=${recordingNo}" +
                "&showOriginText=${if (showOriginText) 1 else 0}" +
                "&download=${if (download) 1 else 0}" +
                "&timestamp=${timestamp}" +
                "&type=origin&version=1"

        // 使用Base64编码参数
        val bytes = jsonString.toByteArray(StandardCharsets.UTF_8)
        // NO_WRAP keeps the token on one line, so no newline ends up inside the URL; the token
        // follows shareUrl with no key or separator.
        val token = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return "$shareUrl$token"
    }

    /**
     * Uses the same encoding as generateZxShareUrl but is keyed by numeric id and templateId, with
     * type=summary and no timestamp or version.
     */
    fun generateSummaryUrl(
        id: Int,
        templateId: Int,
        showOriginText: Boolean,
        clear: Boolean = false
    ): String {
        // clear only appends '&style=clear'; for example id 5, templateId 2, showOriginText true
        // and clear true give 'id=5&templateId=2&showOriginText=1&type=summary&style=clear'.
        val jsonString = if (clear) {
            "id=${id}" +
                    "&templateId=${templateId}" +
                    "&showOriginText=${if (showOriginText) 1 else 0}" +
                    "&type=summary" +
                    "&style=clear"
        } else {
            "id=${id}" +
                    "&templateId=${templateId}" +
                    "&showOriginText=${if (showOriginText) 1 else 0}" +
                    "&type=summary"
        }
        // 使用Base64编码参数
        val bytes = jsonString.toByteArray(StandardCharsets.UTF_8)
        val token = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return "$shareUrl$token"
    }

    /**
     * Same fields as generateZxShareUrl plus templateId after the timestamp, ending in
     * type=summary&version=1 instead of type=origin.
     */
    fun generateAudioSummaryShareUrl(
        recordingNo: String,
        showOriginText: Boolean,
        download: Boolean,
        timestamp: Long,
        templateId: Int
    ): String {
        val jsonString = "recordingNo=${recordingNo}" +
                "&showOriginText=${if (showOriginText) 1 else 0}" +
                "&download=${if (download) 1 else 0}" +
                "&timestamp=${timestamp}" +
                "&templateId=${templateId}" +
                "&type=summary&version=1"

        // 使用Base64编码参数
        val bytes = jsonString.toByteArray(StandardCharsets.UTF_8)
        val token = Base64.encodeToString(bytes, Base64.NO_WRAP)
        return "${shareUrl}$token"
    }

    /**
     * The same text fills both the text object and the message description, the title is fixed,
     * and the scene is always a single chat.
     */
    fun sendTextToWx(shareText: String) {
        // 1. 获取 WXAPI 实例
        val wxApi: IWXAPI = App.instance.getWXApi()

        // 2. 构造文本对象
        val textObj = WXTextObject().apply {
            text = shareText
        }

        // 3. 构造 WXMediaMessage
        val msg = WXMediaMessage().apply {
            mediaObject = textObj
            description = shareText
            title = "分享"
            // 文本分享不需要缩略图

            thumbData = null
        }

        // 4. 构造 Req
        val req = SendMessageToWX.Req().apply {
            this.message = msg
            // 分享到微信好友
            scene = SendMessageToWX.Req.WXSceneSession

            // The transaction tags the request with its kind and the current millis; the other
            // senders use the 'webpage' and 'img' prefixes.
            transaction = "txt_${System.currentTimeMillis()}"
        }

        // 5. 参数检查
        if (!req.checkArgs()) {
            // When checkArgs rejects the request, it is only logged and nothing is sent, so the
            // caller gets no feedback.
            Log.e("WeChat", "参数检查失败：$req")
            return
        }
        // 6. 发送请求到微信
        wxApi.sendReq(req)
    }


    /**
     * toTimeline picks the timeline scene; otherwise the card goes to a single chat.
     */
    fun shareToWeChatWebpage(
        context: Context,
        webpageUrl: String,
        title: String,
        description: String,
        toTimeline: Boolean = false
    ) {
        val wxApi = App.instance.getWXApi()
        val webpage = WXWebpageObject().apply {
            this.webpageUrl = webpageUrl
        }

        val msg = WXMediaMessage(webpage).apply {
            this.title = title
            // Only the first 50 characters are kept, so an 80-character description is cut to 50
            // and shorter text is left unchanged.
            this.description = description.take(50)
            // The launcher icon is decoded fresh on each call and recycled after PNG compression,
            // because it serves only as the thumbnail; the !! throws if decoding returns null.
            this.thumbData = bitmapToByteArray(
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher)!!,
                true
            )
        }

        val req = SendMessageToWX.Req().apply {
            transaction = "webpage${System.currentTimeMillis()}"
            message = msg
            scene = if (toTimeline) {
                SendMessageToWX.Req.WXSceneTimeline
            } else {
                SendMessageToWX.Req.WXSceneSession
            }
        }

        // Unlike sendTextToWx, no checkArgs is run before sending.
        wxApi.sendReq(req)
    }

    /**
     * Writes the bitmap as PNG under externalCacheDir/shared_images, so reusing a fileName,
     * including the default, overwrites the earlier file.
     */
    fun shareBitmap(context: Context, bitmap: Bitmap, fileName: String = "share_image.png") {
        // 1. 保存图片到外部缓存目录
        val file = File(context.externalCacheDir, "shared_images").apply {
            // mkdirs creates the folder on first use and simply returns false when it already
            // exists.
            mkdirs()
        }
        val imageFile = File(file, fileName).apply {
            FileOutputStream(this).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
        }

        // 2. 生成可共享的Uri
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileprovider",
            imageFile
        )

        // 3. 创建分享Intent
        Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Read access to the URI travels with the intent to the chosen app; unlike shareFile,
            // no FLAG_ACTIVITY_NEW_TASK is added to the chooser.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also { intent ->
            context.startActivity(Intent.createChooser(intent, "分享图片"))
        }
    }

    /**
     * 分享文件（自动选择MIME类型）
     * @param context 上下文
     * @param filePath 文件路径
     * @param title 分享选择对话框标题（默认为空字符串）
     */
    fun shareFile(context: Context, filePath: String, title: String = "") {
        // Wraps the path in a File and delegates, so both overloads share the existence check and
        // the MIME logic.
        shareFile(context, File(filePath), title)
    }


    /**
     * 分享文件（自动选择MIME类型）
     * @param context 上下文
     * @param file 要分享的文件
     * @param title 分享选择对话框标题（默认为空字符串）
     */
    fun shareFile(context: Context, file: File, title: String = "") {
        // A missing file stops here with a toast, before any URI is built.
        if (!file.exists()) {
            Toasty.show("文件不存在")
            return
        }

        // 获取文件扩展名并转为小写
        val fileExtension = file.name
            .substringAfterLast('.', "")
            .takeIf { it.isNotBlank() }
            ?.lowercase(Locale.ROOT)

        // 根据扩展名获取MIME类型，未知类型使用通配符
        val mimeType = fileExtension?.let {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(it)
                ?: "*/*"
        } ?: "*/*"

        // getUriForFile throws when the file lies outside the provider's configured paths, and
        // startActivity throws when nothing can start; both cases land in the catch and show a
        // failure toast.
        try {
            // 使用FileProvider获取Uri
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )

            // 创建分享Intent
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                this.type = mimeType

                putExtra(Intent.EXTRA_STREAM, fileUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)  // 授予读取权限
            }

            // 授予临时访问权限
            context.grantUriPermission("*", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // 启动系统分享选择器
            context.startActivity(Intent.createChooser(shareIntent, title).apply {
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from a non-Activity context such
                // as the application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })

        } catch (e: Exception) {
            // Falls back to '未知错误' when the exception carries no message.
            Toasty.show("分享失败: ${e.localizedMessage ?: "未知错误"}")
        }
    }

    /**
     * Compresses to PNG at quality 100 and can recycle the source; after a call with needRecycle
     * true, the bitmap must not be drawn or compressed again.
     */
    private fun bitmapToByteArray(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bitmap.recycle()
        }
        // The bytes are copied out before close; closing a ByteArrayOutputStream leaves the
        // returned array intact.
        val result = output.toByteArray()
        output.close()
        return result
    }

    /**
     * 分享到微信朋友圈/聊天
     * @param context 上下文
     * @param imageBitmap 要分享的图片Bitmap
     * @param toTimeline true-分享到朋友圈，false-分享到聊天
     */
    fun shareImageToWeChat(
        context: Context,
        imageBitmap: Bitmap,
        toTimeline: Boolean = false
    ) {
        // The full bitmap goes out as the image data, with a separate 150x150 PNG as the
        // thumbnail.
        val wxApi = App.instance.getWXApi()
        // 创建图片数据对象
        val imgObj = WXImageObject(imageBitmap)

        // 封装消息对象
        val msg = WXMediaMessage().apply {
            this.mediaObject = imgObj

            // 设置150x150缩略图
            val thumbBitmap =
                Bitmap.createScaledBitmap(imageBitmap, 150, 150, true)

            // createScaledBitmap forces exactly 150x150 without keeping the aspect ratio, so a
            // 300x600 image is squashed. The scaled bitmap is recycled once its bytes are taken.
            this.thumbData = bitmapToByteArray(thumbBitmap, true)
        }

        // 构建请求
        val req = SendMessageToWX.Req().apply {
            transaction = "img${System.currentTimeMillis()}"  // 事务ID
            message = msg
            scene = if (toTimeline) {
                SendMessageToWX.Req.WXSceneTimeline  // 朋友圈
            } else {
                SendMessageToWX.Req.WXSceneSession    // 聊天
            }
        }

        // 调用微信分享
        wxApi.sendReq(req)
    }

    /**
     * 分享文本消息
     * @param context 上下文
     * @param text 要分享的文本内容
     * @param title 分享对话框标题（默认为“分享到”）
     */
    fun shareText(
        context: Context,
        text: String,
        title: String = "分享到"
    ) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
        }

        // The chooser is built up front but is started only if some app can take the send intent.
        val chooser = Intent.createChooser(shareIntent, title)

        // 检查是否有应用可以处理分享
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            // The check runs on the inner send intent, not on the chooser.
            context.startActivity(chooser)
        } else {

            Toasty.show("没有可用的分享应用")
        }
    }


    /**
     * 分享Web链接
     * @param context 上下文
     * @param url 要分享的Web URL
     * @param title 分享对话框标题（默认为“分享”）
     */
    fun shareWebUrl(context: Context, url: String, title: String = "分享") {
        // The URL goes out as plain text through shareText, so it gets the same no-app check and
        // toast.
        shareText(context, url, title) // 复用文本分享实现
    }
}
