/*
 * Callback giving a thumbnail path for files the album cannot decode.
 */
package com.xm.ui.widget.XImages;

/**
 * Maps a file the album cannot decode (e.g. a recording) to the path of its thumbnail picture.
 */
public interface IOnFileThumbnail {
    String Thumbnail(String uri);
}
