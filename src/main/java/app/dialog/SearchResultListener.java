/*
 * Serves a TitledDialog's buttons: kind 0 only closes it, and any other kind closes it and then
 * reports a single result to the dialog's SearchResultCallback.
 */
package app.dialog;

import android.view.View;

import app.data.ImageToVideo;
import app.data.InputVideo;

public final class SearchResultListener implements View.OnClickListener {
    public final int kind;
    public final TitledDialog owner;

    public SearchResultListener(TitledDialog titledDialog, int kind) {
        this.kind = kind;
        this.owner = titledDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                TitledDialog titledDialog = this.owner;
                titledDialog.dismiss();
                // Sources are checked in a fixed order: ImageToVideo first, then InputVideo, then
                // the default text. Only the first one present is reported, so if the ImageToVideo
                // source is set but no callback is, the click ends there even when an InputVideo
                // is also set.
                ImageToVideo imageToVideo = titledDialog.getTitleSource();
                if (imageToVideo != null) {
                    SearchResultCallback searchResultCallback = titledDialog.getExtraLabel();
                    if (searchResultCallback != null) {
                        searchResultCallback.onItem(imageToVideo);
                        return;
                    }
                    return;
                }
                InputVideo inputVideo = titledDialog.getSubtitleSource();
                if (inputVideo != null) {
                    SearchResultCallback searchResultCallback2 = titledDialog.getExtraLabel();
                    if (searchResultCallback2 != null) {
                        searchResultCallback2.onUpdate(inputVideo);
                        return;
                    }
                    return;
                }
                // With neither source set, the default text goes to onQuery; a null callback
                // leaves the click with no effect beyond closing.
                SearchResultCallback searchResultCallback3 = titledDialog.getExtraLabel();
                if (searchResultCallback3 != null) {
                    searchResultCallback3.onQuery(titledDialog.getDefaultText());
                    return;
                }
                return;
        }
    }
}
