/*
 * Exposes one service instance per API interface as top-level properties, each built from
 * getKRetrofitClient(). Kotlin initializes them together in the file's static initializer, so the
 * first read of any one builds all sixteen.
 */
package com.lorretia.app.http

// API 服务
val kApiService = getKRetrofitClient().createService(ApiService::class.java)
val kAudioApi = getKRetrofitClient().createService(AudioApi::class.java)

/**
 * Second AudioApi instance, built by createUploadService instead of createService.
 */
val kUploadAudioApi = getKRetrofitClient().createUploadService(AudioApi::class.java)
val kSentenceRecognitionApi = getKRetrofitClient().createService(SentenceRecognitionApi::class.java)
val kAudioDetailApi = getKRetrofitClient().createService(AudioDetailApi::class.java)
val kHotWordApi = getKRetrofitClient().createService(HotWordApi::class.java)
val kLoginApi = getKRetrofitClient().createService(LoginApi::class.java)
val kPayApi = getKRetrofitClient().createService(PayApi::class.java)
val kMultiUploadApi = getKRetrofitClient().createService(MultiUploadApi::class.java)
val kEasyNoteApi  = getKRetrofitClient().createService(EasyNoteApi ::class.java)
val kCheckInApi  = getKRetrofitClient().createService(CheckInApi ::class.java)
val kScheduleApi  = getKRetrofitClient().createService(ScheduleApi ::class.java)
val kTodoApi  = getKRetrofitClient().createService(TodoApi ::class.java)
val kDadaApi  = getKRetrofitClient().createService(DadaApi ::class.java)
val kKnowledgeApi  = getKRetrofitClient().createService(KnowledgeApi ::class.java)
val kChatApi  = getKRetrofitClient().createService(ChatApi ::class.java)
