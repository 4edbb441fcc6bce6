/*
 * Supplies the video list from a table helper built on the presenter's application context, and
 * releases the presenter and helper when its owner is torn down for good.
 */
package com.dorvenia.psaudit.VideoBroadcast.model;

import com.dorvenia.databases.VideoTableHelper;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.psaudit.VideoBroadcast.MVP_More;

import java.util.List;

public class MoreModel implements MVP_More.ProvidedModelOps {
    private MVP_More.RequiredPresenterOps mPresenter;

    private VideoTableHelper videoTableHelper;

    @Override
    public void onDestroy(boolean isChangingConfig) {
        // On a configuration change both references are kept, so a retained model can go on
        // serving the list.
        if (!isChangingConfig) {
            mPresenter=null;
            videoTableHelper=null;
        }
    }

    public MoreModel(MVP_More.RequiredPresenterOps mPresenter) {
        this.mPresenter = mPresenter;
        videoTableHelper=new VideoTableHelper(mPresenter.getAppContext());
    }

    @Override
    public List<VideoBroadcast> getAllVideos() {
        return videoTableHelper.getAllVideos() ;
    }
}
