// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Signal: the signals an ffmpeg run can
// be told to ignore.
package com.arthenica.mobileffmpeg;

public enum Signal {
    SIGXCPU
}
