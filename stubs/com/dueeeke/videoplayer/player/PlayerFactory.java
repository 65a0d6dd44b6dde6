// Stands in for DKPlayer's PlayerFactory (DKPlayer is not served here): names the decoder a VideoView
// would use. With no decoder to be had, it is only kept in the VideoViewConfig.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory<P extends AbstractPlayer> {
}
