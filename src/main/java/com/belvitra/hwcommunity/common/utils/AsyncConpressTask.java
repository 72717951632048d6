/*
 * Compresses each image path on an AsyncTask worker thread, then hands the resulting files to the
 * listener back on the main thread. The files come back in the same order as the paths.
 */
package com.belvitra.hwcommunity.common.utils;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步压缩图片
 */
public class AsyncConpressTask extends AsyncTask<Void, Integer,List<File>>{

    private CompressTaskListener listener;

    private List<String> filePaths;

    public AsyncConpressTask(CompressTaskListener l , List<String> filePath){
        listener = l;
        filePaths = filePath;
    }
    @Override
    protected List<File> doInBackground(Void... params) {
        List<File> list =new ArrayList<>();
        // filePaths must be non-null. Each result from ImageUtil is added exactly as returned, so
        // the list matches the input in order and size.
        for (String path : filePaths){
            File file = ImageUtil.getCompressBmpToFile(path);
          list.add(file);
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<File> files) {
        super.onPostExecute(files);
        if(listener != null){
            // A null listener is allowed; the compressed files are then simply dropped.
            listener.onConpressFinish(files);
        }
    }

    public static interface CompressTaskListener {
        public abstract void onConpressFinish(List<File> files);

    }

}
