/*
 * Copies the opened directory stream's entries into a list, then closes it.
 */
package files

import app.notify.NotificationHelper
import java.io.IOException
import java.nio.file.Path

@Throws(IOException::class)
fun Path.listDirectory(): List<Path> = NotificationHelper.openDirectory(this).use { it.toList() }
