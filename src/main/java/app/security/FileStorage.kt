package app.security

import android.content.Context
import android.graphics.Bitmap
import core.model.SdkInstance
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * Files of one SDK instance, kept in folders below filesDir/moengage/<instanceId>; every call
 * names the folder (a campaign id, "<id>/html") and the file inside it.
 */
class FileStorage(context: Context, private val sdkInstance: SdkInstance) {
    val tag = "Core_FileManager"
    private val basePath = context.filesDir.absolutePath + "/moengage/" + sdkInstance.instanceMeta.instanceId

    fun getPathForFile(directory: String, fileName: String): String = "$basePath/$directory/$fileName"

    fun fileExists(directory: String, fileName: String): Boolean = File(getPathForFile(directory, fileName)).exists()

    fun getFileByName(directory: String, fileName: String): File = File(getPathForFile(directory, fileName))

    fun doesDirectoryExists(directory: String): Boolean = File("$basePath/$directory").exists()

    fun deleteFolder(directory: String) {
        File("$basePath/$directory").deleteRecursively()
    }

    /** Deletes every folder of the instance (on logout, when its cached files are no longer wanted). */
    fun deleteAll() {
        File(basePath).deleteRecursively()
    }

    /** Copies [inputStream] into the file; null when writing fails. The stream is left open. */
    fun saveFile(directory: String, fileName: String, inputStream: InputStream): File? {
        return try {
            val file = createFile(directory, fileName)
            FileOutputStream(file).use { out -> inputStream.copyTo(out) }
            file
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag saveFile() : " }
            null
        }
    }

    /** Writes [bitmap] as PNG; false when it is null or writing fails. */
    fun saveImageFile(directory: String, bitmap: Bitmap?, fileName: String): Boolean {
        if (bitmap == null) return false
        return try {
            FileOutputStream(createFile(directory, fileName)).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, SaveImageFileErrorMessage(this))
            false
        }
    }

    private fun createFile(directory: String, fileName: String): File {
        val folder = File("$basePath/$directory")
        if (!folder.exists()) folder.mkdirs()
        return File(folder, fileName)
    }

    /** The names of the instance's top-level folders (one per campaign id); empty when there are none. */
    fun listFolders(): List<String> =
        File(basePath).listFiles()?.filter { it.isDirectory }?.map { it.name } ?: emptyList()
}
