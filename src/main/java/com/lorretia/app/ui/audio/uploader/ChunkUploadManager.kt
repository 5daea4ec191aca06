/*
 * Uploads a file to the server in fixed-size chunks, then polls until the server reports a merged
 * file URL. uploadFileInChunks drives the flow. An init request yields a task id, splitFile cuts
 * the file into byte ranges, and uploadChunkWithRetry and uploadChunk send those ranges with at
 * most three in flight. Finish and check requests follow, and then poll runs. Per-task state lives
 * in statusMap and changes only through updateState, which reports each change to the caller's
 * onStatusUpdate. jobMap holds the running upload job so cancelUpload can stop it, and
 * scheduleCleanup drops both entries some time after a task ends.
 */
package com.lorretia.app.ui.audio.uploader

import com.lorretia.app.http.kMultiUploadApi
import com.lorretia.app.http.loadHttp
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

object ChunkUploadManager {

    /**
     * 5 MiB, i.e. 5,242,880 bytes per chunk; only the last chunk may be shorter.
     */
    private const val CHUNK_SIZE = 5 * 1024 * 1024L
    private const val MAX_CONCURRENT_CHUNKS = 3
    /**
     * Total attempts per chunk, counting the first try, not extra retries.
     */
    private const val MAX_RETRY = 3
    /**
     * Milliseconds to wait between two attempts of the same chunk.
     */
    private const val RETRY_DELAY = 1000L

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the other tasks' coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Keyed by the server task id; an entry exists from init until scheduleCleanup removes it.
     */
    private val statusMap = ConcurrentHashMap<Int, UploadStatus>()
    private val jobMap = ConcurrentHashMap<Int, Job>()

    /**
     * 分片切分
     */
    private fun splitFile(file: File, chunkSize: Long): List<ChunkInfo> {
        // Turns the file into contiguous half-open byte ranges, with indexes starting at 0. For a
        // 12 MiB file this gives [0,5M), [5M,10M) and [10M,12M), so three chunks. An empty file
        // gives an empty list.
        val length = file.length()
        val chunks = mutableListOf<ChunkInfo>()

        var start = 0L
        var index = 0

        while (start < length) {

            val rawEnd = start + chunkSize
            // Clamps the last chunk to the file end, so the ranges never run past the file length.
            val end = if (rawEnd >= length) {
                length
            } else {
                rawEnd
            }

            chunks.add(
                ChunkInfo(
                    index = index,
                    start = start,
                    end = end,
                    size = end - start
                )
            )

            start = end
            index++
        }

        return chunks
    }

    private fun updateState(taskId: Int, onStatusUpdate: (UploadStatus) -> Unit, block: (UploadStatus) -> UploadStatus) {

        // A missing entry (never created or already cleaned up) or a cancelled task makes every
        // later update a no-op. This keeps late network callbacks from reviving a cancelled task.
        val current = statusMap[taskId] ?: return
        if (current.isCancelled) return

        val updated = block(current)

        statusMap[taskId] = updated

        onStatusUpdate(updated)
    }

    private suspend fun uploadChunk(taskId: Int, file: File, chunk: ChunkInfo, onStatusUpdate: (UploadStatus) -> Unit) {
        // Loads the whole chunk into memory. toInt cannot overflow because size never exceeds
        // CHUNK_SIZE.
        val bytes = ByteArray(chunk.size.toInt())

        val fis = FileInputStream(file)

        fis.use { stream ->
            stream.skip(chunk.start)
            stream.read(bytes)
        }

        // The server numbering starts at 1, while ChunkInfo.index starts at 0.
        val realSerialNo = chunk.index + 1

        val chunkName = "chunk_${realSerialNo}_${file.name}"

        // The part name carries the serial number and the file name; the JSON zxParam part ties
        // the chunk to the task.
        val multipart = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart(
            chunkName, null, bytes.toRequestBody("application/octet-stream".toMediaType())
        )

        // 构造zxParam JSON参数
        val zxParam = JSONObject().apply {
            put("id", taskId)
            put("serialNo", realSerialNo)
        }
        multipart.addFormDataPart("zxParam", zxParam.toString())

        val body = multipart.build()

        // 使用 CompletableDeferred 等待HTTP请求完成并处理成功/失败状态
        val deferred = CompletableDeferred<Boolean>()

        // Bridges the callback-style loadHttp into this suspend function. The success callback
        // completes the deferred with true, and the error callback completes it exceptionally, so
        // await rethrows the IOException to uploadChunkWithRetry.
        loadHttp(
            scope,
            {
                kMultiUploadApi.upload(body)
            },
            {
                // Progress is integer percent. With 3 chunks and 2 uploaded, 200 / 3 gives 66.
                updateState(taskId, onStatusUpdate) { current ->
                    val uploadedChunks = current.uploadedChunks + 1
                    current.copy(
                        uploadedChunks = uploadedChunks,
                        progress = (uploadedChunks * 100) / current.totalChunks
                    )
                }
                // 同步：标记成功
                deferred.complete(true)
            },
            { _, _ ->
                // 同步：抛出异常由调用方处理（或重试逻辑处理）
                deferred.completeExceptionally(IOException("Chunk ${chunk.index} upload failed"))
            }
        )

        val success = deferred.await()
        if (!success) {
            // 让调用方捕获并决定重试/失败处理
            throw IOException("Chunk ${chunk.index} upload failed")
        }
    }

    /**
     * 带重试
     */
    private suspend fun uploadChunkWithRetry(
        taskId: Int,
        file: File,
        chunk: ChunkInfo,
        chunkTimes: MutableList<Long>,
        onStatusUpdate: (UploadStatus) -> Unit
    ): Boolean {
        // Returns true after the first successful attempt. The elapsed time of every attempt,
        // failed or not, is appended to chunkTimes, so one chunk can add up to three entries.
        repeat(MAX_RETRY) { retryCount ->

            val uploadStart = System.currentTimeMillis()

            try {

                uploadChunk(taskId, file, chunk, onStatusUpdate)

                val cost = System.currentTimeMillis() - uploadStart

                chunkTimes.add(cost)
                return true

            } catch (e: Exception) {
                val cost = System.currentTimeMillis() - uploadStart
                chunkTimes.add(cost)
                // Waits only between attempts. After the third failure the method returns false at
                // once.
                if (retryCount < MAX_RETRY - 1) {
                    delay(RETRY_DELAY)
                }
            }
        }

        return false
    }

    fun poll(taskId: Int, onStatusUpdate: (UploadStatus) -> Unit) {
        // Wraps the attempt counter in a mutable reference so that every rescheduled pollRequest
        // call shares and increments the same count. With 30 attempts and 2000 ms delays, polling
        // gives up after about a minute plus request time.
        val attemptCount = Ref.IntRef().apply { element = 0 }
        pollRequest(attemptCount, 30, taskId, onStatusUpdate, 2000L)
    }

    private fun pollRequest(
        attemptCount: Ref.IntRef,
        maxAttempts: Int,
        taskId: Int,
        onStatusUpdate: (UploadStatus) -> Unit,
        delayMillis: Long
    ) {
        // Stops the polling chain once the task is cancelled.
        if (statusMap[taskId]?.isCancelled == true) return
        attemptCount.element++
        if (attemptCount.element > maxAttempts) {
            // Reports a final failure once the attempts run out, then schedules removal of the
            // task.
            updateState(taskId, onStatusUpdate) { current ->
                current.copy(
                    isUploading = false,
                    isSuccess = false,
                    error = IOException("poll failed after $maxAttempts attempts")
                )
            }
            scheduleCleanup(taskId)
            jobMap.remove(taskId)
            return
        }
        loadHttp(
            scope,
            {
                kMultiUploadApi.multiPoll(mapOf("id" to taskId))
            },
            { body ->
                val completed = body?.totleFileUrl.isNullOrEmpty().not()
                if (completed) {
                    updateState(taskId, onStatusUpdate) { current ->
                        current.copy(
                            isUploading = false,
                            isSuccess = true,
                            progress = 100,
                            fileUrl = body?.totleFileUrl ?: ""
                        )
                    }
                    scheduleCleanup(taskId)
                    jobMap.remove(taskId)
                } else {
                    scope.launch {
                        delay(delayMillis)
                        pollRequest(attemptCount, maxAttempts, taskId, onStatusUpdate, delayMillis)
                    }
                }
            },
            { _, _ ->
                scope.launch {
                    delay(delayMillis)
                    pollRequest(attemptCount, maxAttempts, taskId, onStatusUpdate, delayMillis)
                }
            }
        )
    }

    /**
     * 串并发上传
     */
    fun uploadFileInChunks(file: File, onStatusUpdate: (UploadStatus) -> Unit) {
        val startTime = System.currentTimeMillis()
        val chunkTimes = Collections.synchronizedList(mutableListOf<Long>())

        loadHttp(
            scope,
            {
                kMultiUploadApi.multiInit(mapOf())
            },
            { id ->
                val taskId = id ?: 0

                val chunks = splitFile(file, CHUNK_SIZE)

                val status = UploadStatus(
                    id = taskId,
                    file = file,
                    isUploading = true,
                    totalChunks = chunks.size
                )

                statusMap[taskId] = status
                // The emitted copy shows progress 1 and zero uploaded chunks. The stored status
                // itself is left unchanged.
                onStatusUpdate(status.copy(progress = 1, uploadedChunks = 0))

                // Every chunk gets its own async at once, but the semaphore lets only three run
                // uploadChunkWithRetry at a time.
                val semaphore = Semaphore(MAX_CONCURRENT_CHUNKS)
                val job = scope.launch {
                    try {
                        // Inside coroutineScope, one chunk that exhausts its retries cancels its
                        // siblings. The IOException then surfaces here and is handled by the catch
                        // block below.
                        coroutineScope {
                            val deferreds = chunks.map { chunk ->
                                async {
                                    semaphore.withPermit {
                                        val success = uploadChunkWithRetry(taskId, file, chunk, chunkTimes, onStatusUpdate)
                                        if (!success) {
                                            throw IOException("Chunk ${chunk.index} upload failed")
                                        }
                                    }
                                }
                            }
                            // Only after every chunk has succeeded does the finish request run.
                            // Its success triggers multiCheck, where a non-empty list means
                            // failure and a null or empty list starts polling.
                            deferreds.awaitAll() // 等待所有chunk完成，异常会向上传播
                        }

                        // 所有 chunk 已成功
                        scope.loadHttp(
                            request = {
                                kMultiUploadApi.multiFinish(mapOf("id" to taskId, "totleBlock" to chunks.size))
                            },
                            response = {
                                scope.loadHttp(
                                    request = {
                                        kMultiUploadApi.multiCheck(mapOf("id" to taskId))
                                    },
                                    response = { list ->
                                        if (list != null && list.isNotEmpty()) {
                                            updateState(taskId, onStatusUpdate) { current -> current.copy(isUploading = false, isSuccess = false, error = IOException("multiCheck failed -1")) }
                                        } else {
                                            poll(taskId = taskId, onStatusUpdate = onStatusUpdate)
                                        }
                                    },
                                    errorCallback = { _, _ ->
                                        updateState(taskId, onStatusUpdate) { current -> current.copy(isUploading = false, isSuccess = false, error = IOException("multiCheck failed -2")) }
                                        // 清理job记录
                                        jobMap.remove(taskId)
                                    }
                                )
                            },
                            errorCallback = { _, _ ->
                                updateState(taskId, onStatusUpdate) { current -> current.copy(isUploading = false, isSuccess = false, error = IOException("multiCheck failed -2")) }
                                // 清理job记录
                                jobMap.remove(taskId)
                            }
                        )

                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a cancelUpload is not reported as an
                        // upload failure.
                        if (e is CancellationException) throw e
                        updateState(taskId, onStatusUpdate) { current -> current.copy(isUploading = false, isSuccess = false, error = IOException("upload fail")) }
                        // 清理job记录
                        jobMap.remove(taskId)
                    }
                }

                // Stored only after launch, inside the init callback. Before this point
                // cancelUpload finds no job to cancel.
                jobMap[taskId] = job
            },
            errorCallback = { _, _ ->
                onStatusUpdate(UploadStatus(id = -1, file = file, isUploading = false, isSuccess = false, error = Exception("init fail")))
            }
        )
    }

    fun cancelUpload(taskId: Int, onStatusUpdate: (UploadStatus) -> Unit) {
        val job = jobMap[taskId]

        // Cancelling the job stops any chunk uploads still in progress. Requests already handed to
        // loadHttp may still call back, but updateState ignores them once isCancelled is set.
        job?.cancel()

        // The status stays in statusMap with isCancelled set, which also makes pollRequest stop.
        updateState(taskId, onStatusUpdate) { current -> current.copy(isUploading = false, isSuccess = false, isCancelled = true) }

        jobMap.remove(taskId)
    }

    /**
     * Keeps a finished task's status readable for 30 seconds by default, then removes it along
     * with any job entry.
     */
    private fun scheduleCleanup(id: Int, delayMillis: Long = 30_000L) {
        scope.launch {
            delay(delayMillis)
            statusMap.remove(id)
            jobMap.remove(id)
        }
    }
}
