/*
 * Three hooks that receive an ImageToVideo item, a text query or an InputVideo.
 */
package app.dialog;

import app.data.ImageToVideo;
import app.data.InputVideo;

public interface SearchResultCallback {

    void onItem(ImageToVideo imageToVideo);

    void onQuery(String str);

    void onUpdate(InputVideo inputVideo);
}
