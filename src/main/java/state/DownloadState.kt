package state

import com.brarelin.cspeed.model.SpeedAndTimestampResponse

/** The server's answer to an upload: the result video and the speeds measured in it. */
class DownloadState(val video: ByteArray, val speeds: List<SpeedAndTimestampResponse>)
