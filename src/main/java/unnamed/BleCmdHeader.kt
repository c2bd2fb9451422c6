/*
 * Parses a text header of the form sub<count>:<size>end, then gathers later packet bytes into a
 * buffer of size bytes and, once it fills, passes a copy with bleMacAddress to onDataPacketFull.
 * Both the callback and the address must be set before the packet that completes the buffer.
 */
package unnamed

import com.cylebex.supportlibrary.log.Log
import java.nio.ByteBuffer

data class BleCmdHeader(
    val count: Int, // 有count个数据包
    val size: Int,  // 总长度size
    var currentCount: Int = 0,
) {
    var onDataPacketFull: ((ByteArray, bleMacAddress: String) -> Unit)? = null
    var bleMacAddress: String = ""

    var byteBuffer = ByteBuffer.allocate(size)
    fun appendPacket(byteArray: ByteArray) {
        // Once full, later packets are ignored; with size 0 the buffer starts full, so the
        // callback never fires.
        if (!byteBuffer.hasRemaining()) return
        Log.verbose(TAG, "byteBuffer:$byteBuffer" + ":size:" + byteArray.size)
        // Bytes past the declared size are dropped by the minOf.
        byteBuffer.put(byteArray, 0, minOf(byteArray.size, byteBuffer.remaining()))


        if (!byteBuffer.hasRemaining()) {
            // flip resets the read position to zero so the get copies all size bytes.
            byteBuffer.flip()
            val outByteArray = ByteArray(size)
            byteBuffer[outByteArray]
            onDataPacketFull?.invoke(outByteArray, this.bleMacAddress)
        }
    }

    companion object {
        const val TAG = "BleCmdHeader"
        fun parse(byteArray: ByteArray?): BleCmdHeader? {
            if (byteArray == null || byteArray.isEmpty()) return null
            if (byteArray.size < 8) return null //至少8个字节

            val str = String(byteArray)
            if (!str.startsWith("sub")) return null
            if (!str.endsWith("end")) return null

            // For example, "sub3:120end" gives body "3:120", so count is 3 and size is 120.
            val body = str.substring(3, str.length - 3)
            val delimiter = ":"
            val list = body.split(delimiter)
            if (list.size != 2) return null

            val count = try {
                list[0].trim().toInt()
            } catch (e: Exception) {
                -1
            }
            if (count == -1) return null

            val size = try {
                list[1].trim().toInt()
            } catch (e: Exception) {
                -1
            }
            if (size < 0) return null


            return BleCmdHeader(count, size)

        }

    }

}
