// Stands in for DKPlayer's AbstractPlayer (DKPlayer is not served here): the base type of a decoder.
// No device decoder can be had under the host, so nothing extends it and VideoView decodes nothing.
package com.dueeeke.videoplayer.player;

public abstract class AbstractPlayer {
}
