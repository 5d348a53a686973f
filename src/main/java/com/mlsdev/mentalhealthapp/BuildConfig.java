package com.mlsdev.mentalhealthapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
