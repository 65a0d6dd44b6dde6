// Stands in for DKPlayer's ExoMediaPlayerFactory (DKPlayer and its ExoPlayer decoder are not served
// here): the factory MyApplication puts in the config; it makes no decoder.
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory<AbstractPlayer> {

    public static ExoMediaPlayerFactory create() {
        return new ExoMediaPlayerFactory();
    }
}
