// Stand-in for magicshow's camera init callback (library not served).
package com.zero.magicshow.common.callback;

public interface InitFilterListener {
    void onInit();
}
