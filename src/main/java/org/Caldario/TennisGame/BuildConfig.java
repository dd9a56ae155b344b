package org.Caldario.TennisGame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
