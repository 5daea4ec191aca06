/*
 * Defines shared PermissionTipData constants for each permission and purpose: recording, location,
 * camera, three gallery uses and storage. Each holds the title and description that
 * PermissionTipDialog shows.
 */
@file:JvmName("PermissionTipDialogKt")

package com.lorretia.app.ui.permission

/**
 * 录音
 */
val RecordPermissionTip = PermissionTipData(
    title = "允许使用录音",
    desc = "示例应用想要获取您的录音权限来录制您的音频",
    denyMsg = "在设置-权限管理-示例应用页面开启录音权限，允许后，您可以录制您的音频"
)

/**
 * 位置
 */
val LocationPermissionTip = PermissionTipData(
    title = "允许使用定位",
    desc = "示例应用想要获取您的地理位置信息权限来命名音频文件，帮您更好记录录音地点",
    denyMsg = ""
)

/**
 * 相机
 */
val CameraPermissionTip = PermissionTipData(
    title = "允许使用相机",
    desc = "示例应用想要获取您的相机权限来进行照片拍摄",
    denyMsg = "在设置-权限管理-示例应用页面开启相机权限，允许后，您可以进行拍照"
)

/**
 * 相册
 */
val galleryUpdateAvatarPermissionTip = PermissionTipData(
    title = "允许使用相册",
    desc = "示例应用想要获取您的相册权限来上传图片更换头像",
    denyMsg = "在设置-权限管理-示例应用页面开启相册权限，允许后，您可以上传图片更换头像"
)
/**
 * Gallery tip for uploading images in general, separate from the avatar-change entry above.
 */
val galleryUploadPermissionTip = PermissionTipData(
    title = "允许使用相册",
    desc = "示例应用想要获取您的相册权限来上传图片",
    denyMsg = "在设置-权限管理-示例应用页面开启相册权限，允许后，您可以上传图片"
)
/**
 * Gallery tip for saving images into the album; its denial text names that destination.
 */
val gallerySavePermissionTip = PermissionTipData(
    title = "允许使用相册",
    desc = "示例应用想要获取您的相册权限来保存图片",
    denyMsg = "在设置-权限管理-示例应用页面开启相册权限，允许后，您可以保存图片到相册"
)

/**
 * 存储
 */
val StoragePermissionTip = PermissionTipData(
    title = "允许使用存储空间",
    desc = "示例应用想要获取您的存储权限来上传音频",
    denyMsg = "在设置-权限管理-示例应用页面开启存储权限，允许后，您可以上传音频"
)
