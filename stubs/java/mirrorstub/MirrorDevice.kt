// Stand-in for the mirror device, which cannot be had here. It plays the mirror's side of the
// Bluetooth link: it offers the mirror's GATT service, takes the orders the phone writes (packets
// assembled as the phone sends them) and answers with the messages the app reads, keeping its own
// small state: Wi-Fi, heart-rate bands, cached courses and their downloads, which run one at a time
// (a fifth of the file a second), the video playing, its sections and seconds. While a course plays
// it reports its status every second, and the downloads' progress while the phone asks for it. A
// course trained to its end is reported to the server, as the mirror does. It is a device: plain,
// no mirror logic beyond what lets the app run.
// Under Robolectric the host attaches it to the phone's Bluetooth through the Bluetooth shadows
// (src/test: StandIns.attachMirror).
package mirrorstub

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.BleCmdHeader
import unnamed.MirrorBleManager

class MirrorDevice(val address: String) {
    /** The Wi-Fi the mirror is on; null when it has no network. */
    var wifiName: String? = "Home-WiFi"
    val bands = mutableListOf("D4:36:39:0A:1B:2C", "D4:36:39:0A:1B:3D")
    var boundBand: String? = null

    /** Files on the mirror: "<course id>.mp4" for courses, the package id for AI packages; download percent. */
    val cache = linkedMapOf("k1.mp4" to 100, "k3.mp4" to 40, "p1" to 100)
    private var downloading: String? = null
    private var reporting = false
    var playing: String? = null
        set(value) {
            field = value
            played = 0
            tick()
        }
    var paused = false
    var section = 0
    var sections = 0
    private var played = 0
    var volume = 5

    /** The server the mirror reports finished trainings to (the host sets it), and who trains what since when. */
    var server: String? = null
    private var playOrder = mapOf<String, String>()
    private var startedAt = ""

    /** Every order the phone wrote, in order. */
    val orders = ArrayList<String>()

    private val handler = Handler(Looper.getMainLooper())
    private var incoming: BleCmdHeader? = null
    private var toPhone: ((ByteArray) -> Unit)? = null

    val service = BluetoothGattService(MirrorBleManager.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(BluetoothGattCharacteristic(MirrorBleManager.WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
        addCharacteristic(BluetoothGattCharacteristic(MirrorBleManager.NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ).apply {
            addDescriptor(BluetoothGattDescriptor(MirrorBleManager.CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE))
        })
    }

    /** Sits between the phone's connection and its callback: takes what the phone writes, notifies it. */
    fun link(gatt: BluetoothGatt, phone: BluetoothGattCallback): BluetoothGattCallback {
        val notify = service.getCharacteristic(MirrorBleManager.NOTIFY)
        toPhone = { packet -> handler.post { notify.value = packet; phone.onCharacteristicChanged(gatt, notify, packet) } }
        return object : BluetoothGattCallback() {
            override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) = phone.onConnectionStateChange(gatt, status, newState)
            override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = phone.onServicesDiscovered(gatt, status)
            override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
                phone.onDescriptorWrite(gatt, descriptor, status)
                send(status())
            }

            override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
                received(characteristic.value)
                phone.onCharacteristicWrite(gatt, characteristic, status)
            }
        }
    }

    private fun received(packet: ByteArray) {
        incoming?.let {
            it.appendPacket(packet)
            return
        }
        val header = BleCmdHeader.parse(packet) ?: return handle(String(packet))
        header.onDataPacketFull = { data, _ ->
            incoming = null
            handle(String(data))
        }
        incoming = header
    }

    /** Sends a message to the phone, as packets when it is longer than one. */
    fun send(message: String) {
        val bytes = message.toByteArray()
        if (bytes.size > MirrorBleManager.PACKET) {
            toPhone?.invoke("sub${(bytes.size + MirrorBleManager.PACKET - 1) / MirrorBleManager.PACKET}:${bytes.size}end".toByteArray())
        }
        bytes.toList().chunked(MirrorBleManager.PACKET).forEach { toPhone?.invoke(it.toByteArray()) }
    }

    private fun status() = "m_bandStatus:m_bandStatus${if (boundBand != null) 1 else 0},m_version:1.2.0," +
        "m_wifiName:${wifiName ?: "当前无网络连接"},m_bandVersion:${if (boundBand != null) "2.0.1" else ""}"

    private fun videoStatus() = when {
        playing == null -> "m_status:end"
        paused -> "m_statusPause"
        else -> "m_statusPlay"
    }

    private fun progress(file: String): String {
        val id = file.substringBefore('.')
        val percent = cache[file] ?: 0
        return if (file.endsWith(".mp4")) "m_download_progress:$id,progress:$percent,proStr:$percent%,curSize:${percent * 1_264_000L}"
        else "m_ai_download_progress:$id,curSize:${percent * 1_264_000L}"
    }

    private fun file(id: String) = cache.keys.firstOrNull { it.substringBefore('.') == id }

    /** How the mirror lists a file: whole by its id, a course still downloading as "<id>.mp4", a package as "<id>.temp". */
    private fun listed(file: String) = when {
        cache[file]!! >= 100 -> file.substringBefore('.')
        file.endsWith(".mp4") -> file
        else -> "$file.temp"
    }

    /** Each second: the video plays on and says so; the download running goes a fifth further and, when asked, says how far. */
    private val second = Runnable {
        if (playing != null && !paused) {
            played++
            section = (played / 60).coerceAtMost(maxOf(sections - 1, 0))
        }
        if (playing != null) send(videoStatus())
        val file = downloading?.takeIf { cache.containsKey(it) } ?: cache.keys.firstOrNull { cache[it]!! < 100 }
        downloading = file
        if (file != null) {
            cache[file] = (cache[file]!! + 20).coerceAtMost(100)
            if (reporting) send(progress(file))
            if (cache[file] == 100) {
                downloading = null
                if (reporting && file.endsWith(".mp4")) send("m_download_progress:${file.substringBefore('.')},progress:100,proStr:100%,curSize:-1")
            }
        }
        tick()
    }

    private fun tick() {
        handler.removeCallbacks(second)
        if (playing != null || cache.values.any { it < 100 }) handler.postDelayed(second, 1000)
    }

    init {
        tick()
    }

    fun handle(order: String) {
        orders.add(order)
        val value = order.substringAfter(':', "")
        when (order.substringBefore(':')) {
            "w_getInfo", "w_getBandStatus" -> send(status())
            "w_checkWifiEnv" -> send(if (wifiName != null) "dBm:-52,speed:18.6Mbps" else "dBm:,speed:")
            "w_getBandList" -> send("m_BandList:" + bands.joinToString("\$&&").ifEmpty { "m_BandList" })
            // A band it does not see is not connected; its own id asks after the band it has.
            "w_manualBand" -> {
                if (value != address) boundBand = value.takeIf { it in bands }
                send(status())
            }
            "mirrorJWifiSsid" -> {
                wifiName = value.substringBefore(",mirrorJWifiPassword")
                send(status())
            }
            "w_all_cache_id" -> {
                cache.keys.forEach { send("cacheIdItem:${listed(it)}") }
                send("m_cache_id_end")
            }
            "w_request_progress" -> reporting = value == "true"
            "w_download_now", "w_download_ai_now" -> downloading = file(value)
            "w_del_cache" -> value.split(',').forEach { id -> file(id)?.let { cache.remove(it) } }
            "w_cacheStatus" -> send("m_cacheStatus:" + when (file(value)?.let { cache[it] }) { null -> 0; 100 -> 2; else -> 1 })
            "w_ai_cacheStatus" -> send("m_aiCacheStatus:" + when (cache[value]) { null -> 0; 100 -> 1; else -> 3 } + ",m_aiCacheSize:120")
            "w_start_ai_download" -> {
                cache.putIfAbsent(value.substringBefore(','), 0)
                send("m_memory_isok:true")
                tick()
            }
            "w_start_download" -> {
                cache.putIfAbsent("$value.mp4", 0)
                send("m_memory_isok:true")
                tick()
            }
            "mirrorJNewVideoId" -> {
                playing = value.substringBefore(',')
                playOrder = order.split(',').associate { it.substringBefore(':') to it.substringAfter(':', "") }
                startedAt = now()
                sections = if (order.contains("courseType:3")) 1 else 3
                section = 0
                paused = false
                send("m_play")
                send("{\"success\":true,\"type\":\"2\"}")
            }
            "w_getVideoStatus" -> send(videoStatus())
            "w_getSection" -> if (playing != null) send("m_section:$section,total:$sections")
            "w_getProgress", "w_getPlayTime" -> if (playing != null) {
                send("{\"success\":true,\"type\":\"1\",\"value\":\"${(played * 100) / maxOf(sections * 60, 1)}\",\"params\":{\"at\":\"$played\"}}")
            }
            "w_pause" -> if (playing != null) { paused = true; send(videoStatus()) }
            "w_replay" -> if (playing != null) { paused = false; send(videoStatus()) }
            "w_playForward", "w_playBack" -> if (playing != null) {
                section = (section + if (order == "w_playForward") 1 else -1).coerceIn(0, sections - 1)
                played = section * 60
                send("m_section:$section,total:$sections")
            }
            "w_volumeUp" -> volume = (volume + 1).coerceAtMost(10)
            "w_volumeDown" -> volume = (volume - 1).coerceAtLeast(0)
            "w_end", "w_closeAllAi" -> if (playing != null) { playing = null; send("m_status:end") }
        }
    }

    /**
     * The course playing comes to its end, as the member finishes it on the mirror; an AI action
     * reports how many times it was done.
     */
    fun finishVideo(actionNum: Int? = null) {
        val course = playing ?: return
        playing = null
        send("m_status:end" + (actionNum?.let { ",actionNum:$it" } ?: ""))
        if (playOrder["courseType"] != "3") report(course)
    }

    private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())

    /** Tells the server of a course trained to its end: its minutes from the course's details, about 8 kcal a minute. */
    private fun report(course: String) {
        val server = server ?: return
        val token = playOrder["mirrorJToken"] ?: return
        val detail = JsonParser.parseString(URL("${server}m3/course/detail?course_id=$course").readText()).asJsonObject.getAsJsonObject("data")
        val minutes = detail.get("video_detail_time").asString.toInt()
        val form = mapOf("token" to token, "course_id" to course, "course_type" to (playOrder["courseType"] ?: "1"),
            "exercise_time" to "$minutes", "kcal" to "${minutes * 8}", "begin_time" to startedAt, "end_time" to now())
        (URL("${server}m3/exerciseRecord/add").openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { out -> out.write(form.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray()) }
            inputStream.close()
        }
    }
}
