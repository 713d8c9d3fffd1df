package com.bralefen.sdk.liveinteract.replay;

/**
 * Loads a replay's subtitles from the start: fetches the index into the id's directory, whose
 * listener then queues and fetches the segments.
 */
class SubtitleIndexLoader extends Thread {

    final SubtitleManager manager;
    final String id;

    SubtitleIndexLoader(SubtitleManager manager, String id) {
        this.manager = manager;
        this.id = id;
    }

    @Override
    public void run() {
        manager.downLoadMainFile(manager.mainUrl, manager.BASE_PATH, id, manager.beginTime);
    }
}
