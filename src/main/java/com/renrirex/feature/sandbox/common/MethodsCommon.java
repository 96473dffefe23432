package com.renrirex.feature.sandbox.common;

/**
 * 通用接口方法名
 */
public class MethodsCommon {

    /**
     * 关闭当前应用
     */
    static final String FUN_CLOSE = "close";


    /**
     * 获取设备信息
     */
    static final String FUN_GET_DEVICE_INFO = "getDeviceInfo";

    /**
     * 获取应用相关信息
     */
    static final String FUN_APP_INFO = "appInfo";

    /**
     * bsm内部的接口
     */
    static final String FUN_API_MANIFEST = "apiManifest";

    /**
     * 设置header
     */
    static final String FUN_SET_HEADER = "setHeader";

    /**
     * 开启截屏检测
     */
    static final String FUN_OPEN_SCREENSHOT_LISTEN = "openScreenshotNotification";

    /**
     * 关闭截屏检测
     */
    static final String FUN_CLOSE_SCREENSHOT_LISTEN = "closeScreenshotNotification";

    /**
     * 获取网络状态
     */
    static final String FUN_GET_NETWORK_STATUS = "getNetworkStatus";

    /**
     * 下载文件
     */
    static final String FUN_DOWNLOAD_FILE = "downloadFile";

    /**
     * 获取位置
     */
    static final String FUN_GET_LOCATION = "getLocation";

    /**
     * 保存对象数据
     */
    static final String FUN_SAVE_DATA_VALUE = "saveDataValue";

    /**
     * 获取对象数据
     */
    static final String FUN_GET_DATA_VALUE = "getDataValue";

    /**
     * 调起对方手机打电话
     */
    static final String FUN_CALL_PHONE = "callPhone";

    /**
     * 跳转到发短信界面
     */
    static final String FUN_MESSAGE_TO = "messageTo";

    /**
     * 选择图片
     */
    static final String FUN_GET_PICTURE = "getPicture";

    /**
     * 读取NFC
     */
    static final String FUN_READ_NFC = "readNFC";

    /**
     * 保存图片相册
     */
    static final String FUN_SAVE_PICTURE_TO_ALBUM = "savePictureToAlbum";

    /**
     * 设置黏贴板数据
     */
    static final String FUN_SET_CLIPBOARD_DATA = "setClipboardData";
    /**
     * 选取联系人
     */
    static final String FUN_OPEN_PHONE_BOOK = "openPhoneBook";

    /**
     * 获取黏贴板数据
     */
    static final String FUN_GET_CLIPBOARD_DATA = "getClipboardData";

    /**
     * 获取当前屏幕亮度
     */
    static final String FUN_GET_BRIGHTNESS = "getBrightness";

    /**
     * 设置当前屏幕亮度
     */
    static final String FUN_SET_BRIGHTNESS = "setBrightness";

    /**
     * 打开二维码
     */
    static final String FUN_OPEN_QR_CODE = "openQRCode";

}
