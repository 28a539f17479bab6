package com.nornevex.prizmaeffects.Bilander;

/**
 * One effect poster: its path in the assets.
 */
public class EffectPoster {
    /**
     * Set only in the constructor, since there is no setter.
     */
    private String path;

    public EffectPoster(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
