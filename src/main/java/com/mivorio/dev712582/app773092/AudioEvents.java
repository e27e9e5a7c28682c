package com.mivorio.dev712582.app773092;

public final class AudioEvents {
    // The events the audio service broadcasts, by name.
    public enum AudioEvent {
        Paused
    }
}
