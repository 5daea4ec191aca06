package com.lorretia.app

// Data-class representing the runtime environment configuration
data class EnvironmentConfig(
    val qa: Boolean,              // Whether use QA/test environment
    val baseUrl: String,          // API base URL
    val shareUrl: String,         // Share URL
    val webUrl: String,           // Web URL
    val growthApiUrl: String,     // Growth API URL
    val business: String,         // 业务
    val iflyAppId: String,        // iFlytek real-time transcription account
    val iflyAccessKeyId: String,
    val iflyAccessKeySecret: String
)
