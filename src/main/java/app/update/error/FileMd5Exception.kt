package app.update.error

/**
 * 下载下来的文件MD5校验不一致
 */
class FileMd5Exception(errorMsg: String) : RuntimeException(errorMsg)
