/*
 * When run, passes the stored remote Settings to the owning reader's applyAndAckSettings with a
 * fixed false flag and returns -1L.
 */
package net.lorralin

import net.rallalin.Job
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

class SettingsAckTask(
    name: String,
    private val owner: Http2Connection.ReaderRunnable,
    private val remoteSettings: Settings
) : Job(name, true) {
    private val ack = false
    override fun nextDelay(): Long {
        owner.applyAndAckSettings(ack, remoteSettings)
        return -1L
    }
}
