package com.torlanix.module.promotion.ui.v2;

import java.util.TimerTask;

/**
 * Each tick moves the count-down of the shown rows on the main thread.
 */
final class CountdownTask extends TimerTask {
    final PromoteDetailFragment fragment;

    CountdownTask(PromoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.countdownRunnable);
    }
}
