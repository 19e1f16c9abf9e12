package com.kn.libsupport;

public final class R {
    private R() {
    }
}
