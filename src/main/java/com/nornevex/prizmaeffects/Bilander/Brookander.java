package com.nornevex.prizmaeffects.Bilander;

/**
 * One effect poster: its path in the assets.
 */
public class Brookander {
    private String path;

    public Brookander(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
