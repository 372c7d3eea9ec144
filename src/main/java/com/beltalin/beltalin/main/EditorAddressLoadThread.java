/*
 * Loads address data off the main thread, then sends message 0 so the handler builds the wheels
 * only after loading completes.
 */
package com.beltalin.beltalin.main;

class EditorAddressLoadThread extends Thread {
    final EditorAddress editorAddress;

    EditorAddressLoadThread(EditorAddress editorAddress) {
        super();
        this.editorAddress = editorAddress;
    }

    public void run() {
        editorAddress.loadAddressData(editorAddress);
        editorAddress.handler.sendEmptyMessage(0);
    }
};
