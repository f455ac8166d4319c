package com.GarbeMex.MosqueFinder;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
